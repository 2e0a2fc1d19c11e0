/*
 * Turns the phone-check response into ValidationCallback calls for PhoneValidator. parse rejects
 * an empty body with ErrorCodeException and yields the "ext" object only when "code" is 0,
 * otherwise null. onSuccess maps a null result to onInvalid and reads "is_valid", where 1 means
 * valid.
 */
package cn.callevex.playmate.util;

import android.text.TextUtils;

import cn.talrolor.sdk.core.handler.StringResponseHandler;
import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.util.PhoneValidator.ValidationCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ValidationResponseHandler extends StringResponseHandler {
	final ValidationCallback callback;

	ValidationResponseHandler(ValidationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(ErrorCodeException e) {
		callback.onError();
	}

	@Override
	public void onSuccess(Object result) {
		if(result != null) {
			JSONObject json = (JSONObject) result;
			try {
				if(json.getInt("is_valid") == 1) {
					callback.onValid();
				} else {
					callback.onInvalid();
				}
			} catch(JSONException e) {
				// If "is_valid" is missing or not a number, the trace is printed and no callback
				// fires.
				e.printStackTrace();
			}
		} else {
			callback.onInvalid();
		}
	}

	@Override
	public Object parse(Object content) throws ErrorCodeException, JSONException {
		String str = (String) content;
		JSONObject json = null;
		if(!TextUtils.isEmpty(str)) {
			JSONObject response = new JSONObject(str);
			int code = response.getInt("code");
			if(code == 0) {
				json = response.getJSONObject("ext");
			}
		} else {
			throw new ErrorCodeException("empty response");
		}
		return json;
	}
}
