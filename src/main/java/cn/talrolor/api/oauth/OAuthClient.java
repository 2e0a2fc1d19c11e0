/*
 * Performs password-grant login: the constructor collects credentials and device identifiers into
 * LoginParams, login builds a GET query to the token endpoint, and LoginCallback handles the
 * reply. Client id, secret and source are persisted to preferences before a non-refresh request,
 * and no request is made while a proxy is in use. setTokenUrl must be called before login to take
 * effect.
 */
package cn.talrolor.api.oauth;

import android.content.Context;
import android.text.TextUtils;

import cn.talrolor.sdk.core.util.UrlParamsBuilder;
import cn.a.a.b.b.error.ApiException;
import cn.a.a.b.b.net.HttpHelper;
import cn.a.a.b.b.network.NetworkUtils;
import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.b.b.storage.PrefsStore;
import cn.talrolor.api.OpenApi;

/**
 * Class for user authorize function
 * 
 */
public class OAuthClient {
	Context context = null;
	LoginParams params = null;
	private String tokenUrl = null;
	/**
	 * Read through getToken by LoginCallback as the custom URL for the profile request, where an
	 * empty value selects the default profile URL.
	 */
	private String token = null;
	
	final String getToken() {
		return token;
	}

	public static class LoginParams {
		public String clientId = "";
		public String clientSecret = "";
		public String imsi = "";
		public String deviceNo = "";
		public String username = "";
		public String password = "";
		public String fromer = "";
		public Integer loginType = null;
		public String captcha = ""; //图形验证码
		public String ck = "";  //图形验证码中前台缓存的
	}

	public OAuthClient(Context context, String clientId, String clientSecret,
			String username, String password, String fromer) {
		this(context, clientId, clientSecret, username, password, fromer, null);
	}

	public OAuthClient(Context context, String clientId, String clientSecret,
			String username, String password, String fromer,
			Integer loginType) {
		super();

		// Only context, clientId and clientSecret are required, while username, password and
		// fromer may be empty and loginType may be null.
		if (context == null || TextUtils.isEmpty(clientId)
				|| TextUtils.isEmpty(clientSecret)) {
			throw new IllegalArgumentException(
					"Context or clientId/clientSecret is null or empty.");
		}

		this.context = context;
		this.params = new LoginParams();
		this.params.clientId = clientId;
		this.params.clientSecret = clientSecret;
		// IMSI and device number are read from AccountManager at construction time, so later
		// changes there are not seen by this client.
		this.params.imsi = AccountManager.getSubscriberIdCached(context);
		this.params.username = username;
		this.params.password = password;
		this.params.fromer = fromer;
		this.params.loginType = loginType;
		this.params.deviceNo = AccountManager.readDeviceId(context);
	}

    /**
     * Overrides the URL used to request the access token.
     * @param tokenUrl
     */
    public void setTokenUrl(String tokenUrl) {
    	this.tokenUrl = tokenUrl;
    }
    
	private String getTokenUrl() {
		String url;
		if(!TextUtils.isEmpty(tokenUrl)){
			url = tokenUrl;
		} else {
			// The trailing question mark lets the builder's query string be appended directly.
			url = OpenApi.getApiUrl() + "/oauth/access_token?";
		}
		return url;
	}
	
	private void requestToken(LoginListener listener, boolean isRefresh) {
		if (listener == null) {
			throw new IllegalArgumentException("The listener is null.");
		}

		// When a proxy is detected, the listener receives -1000 and no request is sent.
		if (!NetworkUtils.isNotUsingProxy(context)) {
			listener.onLoginError(new ApiException("Security error."), -1000);
			return;
		}

		if (!isRefresh) {
			PrefsStore.setFrom(context, params.fromer);
			PrefsStore.setClientId(context, params.clientId);
			PrefsStore.setClientSecret(context, params.clientSecret);
		}

		UrlParamsBuilder builder = new UrlParamsBuilder();
		builder.addParam("grant_type", "password");
		builder.addParam("client_id", params.clientId);
		builder.addParam("client_secret", params.clientSecret);
		builder.addParam("username", params.username);
		builder.addParam("password", params.password);
		builder.addParam("imsi", params.imsi);
		builder.addParam("fromer", params.fromer);
		builder.addParam("device_no", params.deviceNo);
		builder.addParam("ck", params.ck);
		builder.addParam("captcha", params.captcha);

		// login_type is sent only when set, and the other fields are always sent, with captcha and
		// ck empty unless assigned.
		if (params.loginType != null) {
			builder.addInt("login_type", params.loginType.intValue());
		}

		HttpHelper.get(getTokenUrl() + builder.toString(), new LoginCallback(this,
				isRefresh, listener));
	}

	/**
	 * User login
	 * @param listener Login result listener
	 */
	public void login(LoginListener listener) {
		requestToken(listener, false);
	}
}
