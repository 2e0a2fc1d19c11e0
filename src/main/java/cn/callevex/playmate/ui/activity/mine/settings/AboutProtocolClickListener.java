/*
 * Click handler that opens SettingProtocolActivity from the SettingAboutActivity given at
 * construction. The clicked view is not read.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.content.Intent;
import android.view.View;

class AboutProtocolClickListener implements View.OnClickListener {
	final SettingAboutActivity activity;

	AboutProtocolClickListener(SettingAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingProtocolActivity.class);
		activity.startActivity(intent);
	}
}
