/*
 * Click handler that opens SettingAlterPnActivity for the phone number held by
 * SettingBindExistActivity. It passes the number through buildArgs and starts the screen for a
 * result with request code 0.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.content.Intent;
import android.view.View;

class BindExistClickListener implements View.OnClickListener {
	final SettingBindExistActivity activity;

	BindExistClickListener(SettingBindExistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingAlterPnActivity.class);
		intent.putExtras(SettingAlterPnActivity.buildArgs(activity.phoneNumber));
		activity.startActivityForResult(intent, 0);
	}
}
