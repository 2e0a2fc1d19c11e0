/*
 * Drives FindPasActivity's send-code button from a CountdownTimer. Each tick shows the seconds
 * left on a grey, disabled button. The finish call restores an enabled yellow button labelled
 * 重新发送.
 */
package cn.callevex.playmate.ui.activity.account;

import android.graphics.Color;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.CountdownTimer;

class CountdownCallback implements CountdownTimer.CountdownListener {
	final FindPasActivity activity;

	CountdownCallback(FindPasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.sendCodeButton.setText("重新发送");
		this.activity.sendCodeButton.setTextColor(Color.parseColor("#faa505"));
		this.activity.sendCodeButton.setBackgroundResource(R.drawable.btn_lightyellow_selector);
		this.activity.sendCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(int secondsLeft) {
		this.activity.sendCodeButton.setText(secondsLeft + "s后重新发送");
		this.activity.sendCodeButton.setEnabled(false);
		this.activity.sendCodeButton.setTextColor(Color.parseColor("#777777"));
		this.activity.sendCodeButton.setBackgroundResource(R.drawable.btn_gray_normal);
	}
}
