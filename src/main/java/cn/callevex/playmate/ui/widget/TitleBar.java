/*
 * Title bar that inflates playmate_title into itself and offers setters for the title text, the
 * title's right-side icon, the right button and the background. The back button always has a
 * listener: initViews installs the default TitleBarBackListener, and passing null to
 * setOnLeftBtClickListener restores it. Buttons created by addLeftButton are added to the left
 * group in call order.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;

public class TitleBar extends RelativeLayout {
	private LinearLayout leftButtonGroup;
	private TextView titleView;
	private TextView rightButton;
	private RelativeLayout rootLayout;
	private LinearLayout rightButtonGroup;
	private TextView backButton;
	
	Context context;
	
	public TitleBar(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * Builds a wrap-content, centered text button; with empty text the button shows only its
	 * background resource.
	 */
	private View createTextButton(String text, int btnRes, View.OnClickListener listener){
		TextView button = new TextView(this.context);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    mLayoutParams.gravity = Gravity.CENTER;
    button.setLayoutParams(mLayoutParams);
    button.setGravity(Gravity.CENTER);
    if(!TextUtils.isEmpty(text)){
       button.setText(text);
    }
    button.setBackgroundResource(btnRes);
    button.setOnClickListener(listener);
    return button;
	}

	private void initViews() {
	  View.inflate(this.context, R.layout.playmate_title, this);
		this.rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		this.leftButtonGroup = (LinearLayout) findViewById(R.id.left_btn_group);
		this.rightButtonGroup = (LinearLayout) findViewById(R.id.right_btn_group);
		this.backButton = (TextView) findViewById(R.id.btn_back);
		this.titleView = (TextView) findViewById(R.id.title_name);
		this.rightButton = (TextView) findViewById(R.id.btn_right_one);
		// Passing null installs the default back listener, so the back button has a handler even
		// if no caller sets one.
		setOnLeftBtClickListener(null);
	}
	
	public View addLeftButton(String text, int btnRes, View.OnClickListener listener){
		View button = createTextButton(text, btnRes, listener);
		this.leftButtonGroup.addView(button);
		return button;
	}
	
	/**
	 * 隐藏返回按钮
	 */
	public void hideBackButton() {
		this.backButton.setVisibility(View.GONE);
	}
	
	/**
	 * 设置标题栏标题文字
	 */
	public void setTitle(int title) {
		this.titleView.setText(title);
	}
	
	/**
	 * 设置标题栏标题文字
	 */
	public void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	/**
	 * 设置回退按钮的点击事件
	 */
	public void setOnLeftBtClickListener(View.OnClickListener l) {
		if (l == null) {
			l = new TitleBarBackListener(this);
		}
		this.backButton.setOnClickListener(l);
	}
	
	/**
	 * 设置右边按钮的点击事件
	 */
	public void setOnRightBtnClickListener(android.view.View.OnClickListener l) {
		// Null is ignored here and in setOnTitleClickListener, so an existing listener can't be
		// cleared through these setters.
		if (l != null) {
			this.rightButton.setOnClickListener(l);
		}
	}
	
	/**
	 * 设置标题栏的标题的点击事件
	 */
	public void setOnTitleClickListener(android.view.View.OnClickListener l) {
		if (l != null) {
			this.titleView.setOnClickListener(l);
		}
	}
	
	/**
	 * 给标题栏右边按钮设置背景
	 */
	public void setRightBtnBg(int resid) {
		// Clears any earlier text so only the background shows, then makes the button visible.
		this.rightButton.setBackgroundResource(resid);
		this.rightButton.setText("");
		this.rightButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置右边按钮的文字
	 */
	public void setRightBtnText(String text) {
		// Empty text is ignored, so this can neither hide the button nor clear its label.
		if(!TextUtils.isEmpty(text)){
			this.rightButton.setText(text);
			this.rightButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void setTitleBarBackground(int resId) {
	  this.rootLayout.setBackgroundResource(resId);
  }
	
	/** 设置主标题的图标 **/
  public void setTitleDrawableRight(Drawable drawable) {
    // setCompoundDrawables draws with the drawable's existing bounds, so they are first set to its
    // minimum width and height.
    drawable.setBounds(
        0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    this.titleView.setCompoundDrawables(null, null, drawable, null);
  }
}
