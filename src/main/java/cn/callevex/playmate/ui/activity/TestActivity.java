/*
 * Builds a BubbleContainer in code as the whole content view on a white background. It fills the
 * container with one SimpleText per entry of bubbleTexts, in array order, by handing the list to
 * setmBubbles.
 */
package cn.callevex.playmate.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import cn.callevex.playmate.model.SimpleText;
import cn.callevex.playmate.ui.widget.BubbleContainer;

import java.util.ArrayList;

public class TestActivity extends Activity {
	public static  String bubbleTexts[] = { 
		"宅", "天气预报", "大魔王","天庭开始算了", "lllli"
	};


	public void populateBubbles() {
		ArrayList<SimpleText> dataList=new ArrayList<SimpleText>();
		for (int i = 0; i < bubbleTexts.length; i++) {
			SimpleText b=new SimpleText();
		 b.value=bubbleTexts[i];
		 dataList.add(b);
		}
		bubbleContainer.setmBubbles(dataList);
		}

	private BubbleContainer bubbleContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bubbleContainer=new BubbleContainer(this);
		
		bubbleContainer.setBackgroundColor(Color.WHITE);
		setContentView(bubbleContainer);
		// bubbleContainer is assigned above, and populateBubbles needs it before calling
		// setmBubbles.
		populateBubbles();
	
	}
}
