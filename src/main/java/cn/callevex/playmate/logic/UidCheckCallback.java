/*
 * Wraps another LoginListener to keep local state in step with the logged-in uid. On success it
 * compares the new uid with the stored one and clears all messages in MessageDBManager when they
 * differ. It then stores the new uid and sends message 1002 through MessageDispatcher, and only
 * after that forwards to the wrapped listener. Errors are forwarded unchanged.
 */
package cn.callevex.playmate.logic;

import cn.a.a.b.b.error.ApiException;
import cn.talrolor.api.oauth.AccessToken;
import cn.talrolor.api.oauth.LoginListener;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;

class UidCheckCallback implements LoginListener {

	final AccountManager owner;
	final LoginListener callback;

	UidCheckCallback(AccountManager owner, LoginListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onLoginSuccess(AccessToken accessToken) {
		// check if user change
		LogUtils.logError("NEW UID: " + accessToken.getUserId(), new Object[0]);
		LogUtils.logError("OLD UID: " + SharedPrefs.getUid(owner.context), new Object[0]);
		// Any difference between the stored uid and the new one, such as after switching accounts,
		// wipes the message database before the new uid is saved.
		if (!SharedPrefs.getUid(owner.context).equals(accessToken.getUserId())) {
			MessageDBManager.getInstance().clearAll();
		}

		SharedPrefs.setUid(owner.context, accessToken.getUserId());
		MessageDispatcher.sendEmpty(1002);

		// The wrapped listener runs last, so it already sees the new uid stored.
		callback.onLoginSuccess(accessToken);
	}

	@Override
	public void onLoginError(ApiException apiException, int errorCode) {
		callback.onLoginError(apiException, errorCode);
	}
}
