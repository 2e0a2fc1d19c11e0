/*
 * Reacts to the end of a login for the UI, and every side effect uses the owning AccountManager's
 * context. Both outcomes are logged to Analytics. A success shows a toast, starts the robot
 * through UserActions and loads the logged-in user into MatchCache. An error picks one of three
 * toasts.
 */
package cn.callevex.playmate.logic;

import cn.a.a.b.b.error.ApiException;
import cn.talrolor.api.oauth.AccessToken;
import cn.talrolor.api.oauth.LoginListener;
import cn.a.a.telephony.ToastUtils;

class LoginOutcomeListener implements LoginListener {

	final AccountManager owner;

	LoginOutcomeListener(AccountManager owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginSuccess(AccessToken accessToken) {
		ToastUtils.showToastOnce(owner.context, "您已登录成功！");
		Analytics.trackLoginEvent(owner.context, "success");
		UserActions.startRobot(owner.context);
		MatchCache.getInstance(owner.context).loadUser(cn.a.a.b.b.storage.AccountManager.getUserId(owner.context), null);
	}

	@Override
	public void onLoginError(ApiException apiException, int errorCode) {
		Analytics.trackLoginEvent(owner.context, "failed");
		// Codes -275 and -276 both take the locked-account branch, and they are checked before the
		// message text is looked at.
		boolean riskStatus = (errorCode == -275 
				|| errorCode == -276);
		if (riskStatus) {// 账户被锁定
			ToastUtils.showToastOnce(owner.context, "您的账号存在风险暂时被锁定，请稍后登录");
		} else if (apiException.getMessage().contains("network")) {
			ToastUtils.showToastOnce(owner.context, "请检查您的网络");
		} else {
			ToastUtils.showToastOnce(owner.context, "账号或密码错误");
		}
	}
}
