/*
 * Click handler that opens SettingIntroActivity from the SettingAboutActivity given at
 * construction. The clicked view is not read.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.content.Intent;
import android.view.View;

class AboutIntroClickListener implements View.OnClickListener {
	final SettingAboutActivity activity;

	AboutIntroClickListener(SettingAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingIntroActivity.class);
		activity.startActivity(intent);
	}
}
