package cn.talrolor.api.oauth;

import cn.a.a.b.b.error.ApiException;

public interface LoginListener {
	
	/**
	 * Callback that return access token when login success
	 * 
	 * @param accessToken
	 */
	void onLoginSuccess(AccessToken accessToken);

	/**
	 * Callback when login error
	 * 
	 * @param error
	 * @param errorCode
	 *            : specify error code.
	 */
	void onLoginError(ApiException error, int errorCode);
}
