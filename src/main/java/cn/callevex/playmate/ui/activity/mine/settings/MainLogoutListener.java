/*
 * Confirms logout from SettingMainActivity. It dismisses the dialog, asks AccountManager to log
 * out on the server, then removes the two social platform accounts held by the activity.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.ui.widget.CommonDialog;

class MainLogoutListener implements CommonDialog.DialogButtonListener {
	final SettingMainActivity activity;

	MainLogoutListener(SettingMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick2(CommonDialog dialog) {
		dialog.dismiss();
		AccountManager.getInstance().logoutOnServer(activity);
		
		activity.wechatPlatform.removeAccount(true);
		activity.weiboPlatform.removeAccount(true);
	}
}
