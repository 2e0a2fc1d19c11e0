/*
 * Menu listener for SettingManagerActivity that maps a clicked item's position to a screen.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.content.Intent;
import android.widget.TextView;

import cn.callevex.playmate.ui.widget.MenuContainer;

class ManagerMenuListener implements MenuContainer.MenuListener {
	final SettingManagerActivity activity;
	
	ManagerMenuListener(SettingManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemClick(String title, int position, TextView view) {
		// Only the position is read. Position 0 opens SettingBindExistActivity, 1 opens
		// SettingChangePwActivity, and any other position does nothing.
		switch (position) {
		case 0:
			Intent intent = new Intent(activity, SettingBindExistActivity.class);
			activity.startActivity(intent);
			break;
		case 1:
			intent = new Intent(activity, SettingChangePwActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
