/*
 * Holds an OAuth access token with user id, refresh token, absolute expiry time in milliseconds,
 * scope and login type, built from the ext object of a token response.
 */
package cn.talrolor.api.oauth;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken implements Serializable {
    private String userId = "";
    private String accessToken = "";
    private String refreshToken = "";
    private long expiresAt = 0;
    private String scope = "";
    private int loginType = 0;
	
	private AccessToken() {
		
	}
	
	/**
	 * Returns a token only when the body is non-empty and its ext object holds access_token,
	 * expires_in and refresh_token. Otherwise it throws ErrorCodeException with the raw response
	 * as its message.
	 */
	public static AccessToken fromJsonString(String response) throws ErrorCodeException {
		AccessToken token = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject obj = new JSONObject(response);
				token = fromJson(obj.getJSONObject("ext"));
				if (token != null) {
					return token;
				}
			} catch (JSONException e) {
			}
		}
		throw new ErrorCodeException(response);
	}
	
	/**
	 * Returns null for a null object or when a required string field is missing, while user_id,
	 * scope and login_type are optional.
	 */
	public static AccessToken fromJson(JSONObject json) {
		AccessToken ret = null;
		if (json != null) {
			try {
				ret = new AccessToken();
				ret.setUserId(json.optString("user_id"));
				ret.setAccessToken(json.getString("access_token"));
				ret.setExpiresIn(json.getString("expires_in"));
				ret.setRefreshToken(json.getString("refresh_token"));
				ret.setScope(json.optString("scope"));
				ret.setLoginType(json.optInt("login_type"));
			} catch (JSONException e) {
				ret = null;
			}
		}
		return ret;
	}
	
	public AccessToken(String accessToken, long expiresIn, String uid) {
		this.accessToken = accessToken;
		// expiresIn is stored as given, with no current time added.
		this.expiresAt = expiresIn;
		this.userId = uid;
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	
	public long getExpiresAt() {
		return expiresAt;
	}

	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public int getLoginType() {
		return loginType;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public void setExpiresIn(String str) {
		// Converts a lifetime in seconds to an absolute time, so "3600" gives the current time
		// plus 3,600,000 ms. An empty value or "0" leaves expiresAt unchanged, which is 0 by
		// default.
		if (!TextUtils.isEmpty(str) && !str.equals("0")) {       
			setExpiresAt(System.currentTimeMillis() +Long.parseLong(str) * 1000);
		}
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	@Override
	public String toString() {
		return "uid: " + userId
				+ ", access_token: " + accessToken
				+ ", refresh_token: " + refreshToken
				+ ", expires_in: " + Long.toString(expiresAt);
	}
}
