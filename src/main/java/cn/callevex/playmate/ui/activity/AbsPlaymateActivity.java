/*
 * Base activity that wires a shared title bar, found by fixed view ids in the subclass layout, and
 * reports each pause and resume to Analytics. The title bar has a back or exit button, a title and
 * an optional right-hand action. Subclasses call setupTitleBar or setupTitleBarWithAction after
 * setContentView. setTitleText and setRightVisibility then act on the views that setup stored, and
 * do nothing before it.
 */
package cn.callevex.playmate.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;

public class AbsPlaymateActivity extends FragmentActivity {
	private TextView titleView = null;
	private View rightView = null;

	protected void setRightVisibility(int visible) {
		if (rightView != null) {
			rightView.setVisibility(visible);
		}
	}

	protected void setupTitleBar(int type, String title) {
		setupTitleBarWithAction(type, title, null, null);
	}

	/**
	 * The layout must contain btn_back and btn_exit, because both are dereferenced without a null
	 * check. Type 1 shows back, type 2 shows exit, and any other type hides both.
	 */
	protected void setupTitleBarWithAction(int type, String title,
			String rightText, View.OnClickListener onClickListener) {
		View leftView = null;
		View exitView = null;

		leftView = findViewById(R.id.btn_back);
		exitView = findViewById(R.id.btn_exit);

		leftView.setOnClickListener(new FinishClickListener(this));
		exitView.setOnClickListener(new ActivityFinishListener(this));

		if (type == 1) { // return view
			leftView.setVisibility(View.VISIBLE);
			exitView.setVisibility(View.GONE);
		} else if (type == 2) { // quit view
			leftView.setVisibility(View.GONE);
			exitView.setVisibility(View.VISIBLE);
		} else { // none view
			exitView.setVisibility(View.GONE);
			leftView.setVisibility(View.GONE);
		}

		titleView = (TextView) findViewById(R.id.title_name);
		setTitleText(title);

		TextView rightBtn = (TextView) findViewById(R.id.title_fun);
		View rightBtn2 = findViewById(R.id.title_fun2);
		// With a null listener neither right view is touched and rightView keeps any earlier
		// value. An empty rightText picks title_fun2; otherwise title_fun shows the text.
		if (onClickListener != null) {
			if (TextUtils.isEmpty(rightText)) {
				rightBtn2.setOnClickListener(onClickListener);
				rightBtn2.setVisibility(View.VISIBLE);
				rightView = rightBtn2;
			} else {
				rightBtn.setText(rightText);
				rightBtn.setOnClickListener(onClickListener);
				rightBtn.setVisibility(View.VISIBLE);
				rightView = rightBtn;
			}
		}
	}

	/**
	 * Ignores a null title, and does nothing until setup has stored titleView.
	 */
	public void setTitleText(String title) {
		if (titleView != null && title != null) {
			titleView.setText(title);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onAppPause(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onAppResume(this);
	};
}
