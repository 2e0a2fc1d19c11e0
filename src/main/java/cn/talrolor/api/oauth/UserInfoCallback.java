/*
 * Finishes a login after the profile request: a valid profile is stored in AccountManager and the
 * token is reported as success. onComplete, onError and onSuccess each end the login as an error
 * carrying the LoginCallback's errorCode.
 */
package cn.talrolor.api.oauth;

import cn.a.a.b.b.error.ApiException;
import cn.a.a.b.b.net.RequestCallback;
import cn.a.a.b.b.storage.AccountManager;
import cn.talrolor.api.UserInfo;
import cn.talrolor.api.UserInfoApi;

class UserInfoCallback implements RequestCallback {
	final AccessToken token;
	final LoginCallback loginCallback;

	UserInfoCallback(LoginCallback loginCallback, AccessToken token) {
		this.loginCallback = loginCallback;
		this.token = token;
	}

	@Override
	public void onComplete() {
		loginCallback.listener.onLoginError(new ApiException(
				"onTokenInvalid"), loginCallback.errorCode);
	}

	@Override
	public void onError(ApiException e) {
		loginCallback.listener.onLoginError(e, loginCallback.errorCode);
	}

	@Override
	public void onSuccess(String url) {
		loginCallback.listener.onLoginError(new ApiException(url), loginCallback.errorCode);
	}

	@Override
	public void onMessage(String body) {
		UserInfo info = UserInfoApi.parseUserInfo(body);
		// store the fetched user profile

		AccountManager.setLoginState(loginCallback.client.context,
				info.status);
		AccountManager.setAccessPointName(loginCallback.client.context,
				info.phone);
		// The id is stored as a string, so a missing id gives "-1".
		AccountManager.setUserId(loginCallback.client.context, "" + info.id);
		AccountManager.setNickName(loginCallback.client.context,
				info.nickname);
		loginCallback.listener.onLoginSuccess(token);
	}
}
