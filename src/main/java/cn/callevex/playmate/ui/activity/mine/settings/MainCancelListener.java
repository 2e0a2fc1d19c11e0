/*
 * Dialog button listener for SettingMainActivity whose only action is to dismiss the dialog that
 * was clicked.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import cn.callevex.playmate.ui.widget.CommonDialog;

class MainCancelListener implements CommonDialog.DialogButtonListener {
	final SettingMainActivity activity;

	MainCancelListener(SettingMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick2(CommonDialog dialog) {
		dialog.dismiss();
	}
}
