/*
 * Fetches the current user's profile over GET, using the custom URL when one is set, and turns the
 * response JSON into a UserInfo.
 */
package cn.talrolor.api;

import android.content.Context;
import android.text.TextUtils;

import cn.talrolor.sdk.core.util.Logger;
import cn.a.a.b.b.net.RequestCallback;
import cn.talrolor.api.oauth.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi extends OpenApi {

	private String customUrl = null;

	public UserInfoApi(Context context, AccessToken token) {
		super(context, token);
	}

	private String getUserInfoUrl() {
		String url;
		if (!TextUtils.isEmpty(customUrl)) {
			url = customUrl;
		} else {
			// The trailing question mark lets sendRequest append the access_token query string
			// directly.
			url = getBaseUrl() + "/api/v1/user/info.json?";
		}
		return url;
	}

	public void fetchUserInfo(RequestCallback listener) {
		// 0 selects GET
		sendRequest(getUserInfoUrl(), 0, listener);
	}

	/**
	 * Reads the first element of the ext array. If the body, ext or its first element is missing,
	 * the exception is logged and a UserInfo with default values is returned.
	 */
	public static UserInfo parseUserInfo(String responseBody) {
		UserInfo info = new UserInfo();
		try {
			JSONObject root = new JSONObject(responseBody);
			JSONObject obj = root.getJSONArray("ext").getJSONObject(0);
			info.id = obj.optInt("id", -1);
			info.nickname = obj.optString("nickname", "");
			info.status = obj.optInt("status", -1);
			info.phone = obj.optString("phone", "");
			info.headUrl = obj.optString("head_url", "");
		} catch (JSONException e) {
			Logger.infoDefault(e.getLocalizedMessage());
		}
		return info;
	}
	
	public void setCustomUrl(String url) {
		customUrl = url;
	}
}
