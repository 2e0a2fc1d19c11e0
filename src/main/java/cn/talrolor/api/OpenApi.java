package cn.talrolor.api;

import android.content.Context;
import android.text.TextUtils;

import cn.talrolor.sdk.core.util.UrlParamsBuilder;
import cn.a.a.b.b.net.HttpHelper;
import cn.a.a.b.b.net.RequestCallback;
import cn.talrolor.api.oauth.AccessToken;

import org.json.JSONObject;

public class OpenApi {

	private String accessToken;
	protected Context context = null;
	private static String host = "api.gamehub.example";

	protected OpenApi(Context context, AccessToken token) {
		if (token == null) {
			throw new IllegalArgumentException("The token is null.");
		}

		this.context = context;
		this.accessToken = token.getAccessToken();
	}

	/**
	 * Overrides the API host when the given value is not empty.
	 * 
	 * @param hostAddress
	 */
	public static void setHost(String hostAddress) {
		if (!TextUtils.isEmpty(hostAddress)) {
			host = hostAddress;
		}
	}

	/**
	 * 
	 * @return http base url with host parameters
	 */
	public static String getBaseUrl() {
		return "http://" + host;
	}

	/**
	 * 
	 * @return Api base url with host parameters
	 */
	public static String getApiUrl() {
		return "http://" + host;
	}

	// codes -260 to -262 mark the token as invalid
	boolean isSuccessResponse(JSONObject json) {
		int errorCode = json.optInt("code", 0);
		switch (errorCode) {
		case -260:
		case -261:
		case -262:
			return false;
		default:
			return true;
		}
	}

	protected void sendRequest(final String url, final int method,
			final RequestCallback callback) {
		sendRequestWithParams(url, new UrlParamsBuilder(), method, callback);
	}

	protected void sendRequestWithParams(final String url,
			final UrlParamsBuilder params, final int method,
			final RequestCallback callback) {

		if (callback != null) {
			ApiCallback myCallback = new ApiCallback(this, callback);

			UrlParamsBuilder newParams = params.copy();
			newParams.addParam("access_token", accessToken);

			// 1 selects POST, anything else GET
			if (method == 1) {
				HttpHelper.post(url + newParams.toString(), myCallback);
			} else {
				HttpHelper.get(url + newParams.toString(), myCallback);
			}
		}
	}
}
