/*
 * Drives the send-code button of SettingBindActivity from CountdownTimer events. Each tick
 * disables the button and greys it out with the remaining seconds. The finish event re-enables it
 * with yellow retry styling.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.graphics.Color;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.CountdownTimer;

class BindCodeCallback implements CountdownTimer.CountdownListener {
	final SettingBindActivity activity;

	BindCodeCallback(SettingBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("重新发送");
		activity.sendCodeButton.setTextColor(Color.parseColor("#faa505"));
		activity.sendCodeButton.setBackgroundResource(R.drawable.btn_lightyellow_selector);
		activity.sendCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(int time) {
		activity.sendCodeButton.setText(time + "s后重新发送");
		// The button is disabled on every tick, so no new code can be requested while the
		// countdown runs.
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton.setTextColor(Color.parseColor("#777777"));
		activity.sendCodeButton.setBackgroundResource(R.drawable.btn_gray_normal);
	}
}
