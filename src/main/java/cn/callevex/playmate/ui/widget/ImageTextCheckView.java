/*
 * Compound view that builds an ImageView and a TextView in code and arranges them from custom XML
 * attributes read in the two-argument constructor. Both constructors end with layoutChildren,
 * which applies gravity, orientation, child order, padding, text and image. setSelected passes the
 * selected state to both children so their selector resources change together.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;

/** 
 * 自定义的文本和图片控件，可以设置选中状态，选中后图片和文字都会跟随变化 
 */  
public class ImageTextCheckView extends LinearLayout {  
	private TextView textView;
	private ImageView imageView;
	private boolean imageFirst;
	private int textAppearance;
	private int iconPadding;
	private Drawable drawable;
	private String orientation;
	private String gravity;
	private Context context;
	
	/**
	 * 文字内容
	 */
	private String text = "";
    
    public ImageTextCheckView(Context context) {  
        super(context);  
        this.context = context;
        this.layoutChildren();
    }  
    
    public ImageTextCheckView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;
        // Attributes are read by position in ImageTextCheckViewAttrs: 0 text, 1 drawable, 2 text
        // appearance, 3 orientation, 4 icon padding, 5 imageFirst, 6 gravity.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextCheckViewAttrs);
        this.text = a.getString(0);
        this.gravity = a.getString(6);
        this.imageFirst = a.getBoolean(5, false);
        this.drawable = a.getDrawable(1);
        this.textAppearance = a.getResourceId(2, -1);
        int iconPaddingId = a.getResourceId(4, -1);
        // Icon padding stays 0 when the attribute is missing, and layoutChildren treats 0 as no
        // padding.
        if(iconPaddingId != -1){
        	this.iconPadding = (int)getResources().getDimension(iconPaddingId);
        }
        this.orientation = a.getString(3);
        a.recycle();
        this.layoutChildren();
    }
    
    /**
     * Each call creates and adds a new image and text pair, so it runs once per constructor. Only
     * gravity "bottom" and orientation "horizontal" change the centered, vertical defaults.
     */
    public void layoutChildren(){
    	if(!TextUtils.isEmpty(gravity) && gravity.equals("bottom")){
    		setGravity(Gravity.BOTTOM | Gravity.CENTER);
    	}else{
    		setGravity(Gravity.CENTER);
    	}
    	setOrientation(LinearLayout.VERTICAL);
    	if(orientation != null && orientation.equals("horizontal")){
    		setOrientation(LinearLayout.HORIZONTAL);
    	}
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
    	// When imageFirst is true the text view is added before the image. Either way the
    	// right-side padding goes on the first child, spacing it from the second.
    	if(imageFirst){
    		addView(textView);
    		addView(imageView);
    		if(iconPadding != 0){
    			textView.setPadding(0, 0, iconPadding, 0);
    		}
    	}else{
    		addView(imageView);
    		addView(textView);
    		if(iconPadding != 0){
    			imageView.setPadding(0, 0, iconPadding, 0);
    		}
    	}
    	textView.setText(text);
    	textView.setTextAppearance(context, textAppearance);
    	if(drawable != null){
    		imageView.setImageDrawable(drawable);
    	}
    }
    
    public CharSequence getText(){
    	return this.textView.getText();
    }
    
    public TextView getTextView() {
      return this.textView;
    }

	public ImageView getmImageView() {
		return this.imageView;
	}
	
	@Override
	public void setSelected(boolean selected) {
    super.setSelected(selected);
    this.imageView.setSelected(selected);
    this.textView.setSelected(selected);
  }

	public void setText(int text){
		this.textView.setText(text);
	}
	
	public void setText(CharSequence text){
		this.textView.setText(text);
	}
}
