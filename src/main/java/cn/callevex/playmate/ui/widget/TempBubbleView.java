/*
 * Text bubble with an outlined style when not selected. When selected, it takes the next
 * background from a five-entry rotation and uses the second text style. setSelected switches
 * between the two styles on every call.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.SimpleText;

public class TempBubbleView extends TextView {

  private Context context;
	private int[] backgrounds = {
	  R.drawable.btn_circle_blue_selector,
	  R.drawable.btn_circle_purple_selector,
	  R.drawable.btn_circle_red_selector,
	  R.drawable.btn_circle_orange_selector,
	  R.drawable.btn_circle_green_selector};
    private int textSize = 20; 
    /**
     * Static, so the rotation is shared by all bubbles: successive selections across any instances
     * use backgrounds 0, 1, 2, 3, 4, 0 and so on.
     */
    private static int colorIndex = 0;
    public int position = 0;
    public int colorCount = 5;
    private int[] textStyles = {R.style.playmate_14_faa505, R.style.playmate_14_ffffff};
    
    public TempBubbleView(Context context) {
        super(context);
        this.context = context;
        applyNormalStyle();
    }
     
    public TempBubbleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        applyNormalStyle();
    }
    
    private void applyNormalStyle(){
      setBackgroundResource(R.drawable.btn_circle_orange_line_selector);
      setTextAppearance(this.context, this.textStyles[0]);
    }
    
    private void applySelectedStyle(){
      // Wraps before use, which keeps the index within 0 to 4 for the five backgrounds.
      if(colorIndex == 5){
        colorIndex = 0;
      }
      setBackgroundResource(this.backgrounds[colorIndex]);
      setTextAppearance(this.context, this.textStyles[1]);
      colorIndex++;
    }
    
    public void setBubbleData(SimpleText t1){
      this.setText(t1.value);
      // A solid blue color replaces the selector background until the next setSelected call
      // restores a style.
      this.setBackgroundColor(Color.BLUE);
    }
    
    @Override
    public void setSelected(boolean selected) {
      super.setSelected(selected);
      if(selected){
        applySelectedStyle();
      }else{
        applyNormalStyle();
      }
    }
}
