/*
 * Handles the token response of a login: parse turns the body into an AccessToken or flags a
 * captcha or rate-limit state, then onSuccess stores the session and fetches the user profile, and
 * UserInfoCallback reports the result. errorCode and responseBody are set during parse and read
 * later by handleToken and UserInfoCallback, so parse must run before onSuccess.
 */
package cn.talrolor.api.oauth;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.StringResponseHandler;
import cn.a.a.b.b.error.ApiException;
import cn.a.a.b.b.sms.AttachResponse.Attach;
import cn.a.a.b.b.storage.AccountManager;
import cn.talrolor.api.UserInfoApi;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends StringResponseHandler {

	final LoginListener listener;
	final OAuthClient client;
	final boolean isRefresh;
	private String responseBody;
	/**
	 * Holds -275 or -276 for the attach states, and otherwise the response's code field, which is
	 * 0 when absent.
	 */
	int errorCode = 0;

	LoginCallback(OAuthClient client, boolean isRefresh,
			LoginListener listener) {
		super();
		this.client = client;
		this.isRefresh = isRefresh;
		this.listener = listener;
	}

	public AccessToken parseLoginResponse(String responseBody)
			throws ErrorCodeException, JSONException {

		AccessToken ret = null;

		JSONObject json = new JSONObject(responseBody);

		// The attach checks run first because those responses carry no token, and returning null
		// sends handleToken into its error branches.
		Attach attach = Attach.parse(json);
		if (attach != null) {
			if (attach.isTooFrequent()) {
				errorCode =  -275;
				this.responseBody = responseBody;
				return ret;
			} else if (attach.isDailyLimitReached()) {
				errorCode = -276;
				this.responseBody = responseBody;
				return ret;
			}
		}

		errorCode = json.optInt("code", 0);
		ret = AccessToken.fromJsonString(responseBody);
		return ret;
	}

	@Override
	public void onError(ErrorCodeException e) {
		listener.onLoginError(new ApiException(e.getLocalizedMessage()), errorCode);
	}

	public void handleToken(AccessToken token) {
		if (token != null) {

			if (isRefresh) {
				// On refresh with stored credentials, the session file and user id are rewritten.
				// In either case the token is reported at once, with no profile fetch.
				if (TextUtils.isEmpty(client.params.username)
						|| TextUtils.isEmpty(client.params.password)) {
				} else {
					AccountManager.createSessionFile(client.context, token,
							client.params.clientId, client.params.username);
					AccountManager.setUserId(client.context,
							token.getUserId());
				}
				listener.onLoginSuccess(token);
			} else {
				if (!TextUtils.isEmpty(client.params.username)
						&& !TextUtils.isEmpty(client.params.password)) {
					AccountManager.setHighLevel(client.context,
							true);
					AccountManager.createSessionFile(client.context, token,
							client.params.clientId, client.params.username);
				} else if (TextUtils.isEmpty(client.params.username)
						&& TextUtils.isEmpty(client.params.password)
						&& client.params.loginType != null) {
					// With no username or password but an explicit login type, success is reported
					// directly and no session is saved.
					AccountManager.setHighLevel(client.context,
							false);
					listener.onLoginSuccess(token);
					return;
				} else {
					AccountManager.setHighLevel(client.context,
							false);
				}

				// The session is saved before building UserInfoApi, which reads it back through
				// getSession for its access token.
				AccountManager.saveSession(client.context, token);
				AccountManager.setDeviceId(client.context,
						client.params.username);

				UserInfoApi api = new UserInfoApi(client.context,
						AccountManager.getSession(client.context));
				api.setCustomUrl(client.getToken());
				api.fetchUserInfo(new UserInfoCallback(this, token));
			}
		} else if (errorCode == -275) {
			listener.onLoginError(new ApiException("The Oauth require graph code.\n" + responseBody), errorCode);
		} else if (errorCode ==  -276) {
			listener.onLoginError(new ApiException("The Oauth limited.\n" + responseBody), errorCode);
		}
	}

	@Override
	public void onSuccess(Object t) {
		AccessToken token = (AccessToken)t;
		handleToken(token);
	}

	@Override
	public Object parse(Object t) throws ErrorCodeException, JSONException {
		String responseBody = (String)t;
        return parseLoginResponse(responseBody);
	}
}
