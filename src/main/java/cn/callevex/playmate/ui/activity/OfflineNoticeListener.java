package cn.callevex.playmate.ui.activity;

import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;

/**
 * The account logged in on another device (message 1014; the session is already cleared): tells
 * the user and opens the login screen.
 */
class OfflineNoticeListener extends MessageDispatcher.MessageAdapter {
	final MainActivity activity;

	OfflineNoticeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(int what, int arg1, int arg2, Object obj) {
		ToastUtils.showToastOnce(activity, "帐号在其他设备登录，请重新登录");
		ActivityNavigator.startActivity(activity, LoginViewActivity.class, null);
	}
}
