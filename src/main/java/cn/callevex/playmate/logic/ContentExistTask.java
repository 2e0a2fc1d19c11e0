/*
 * Reduces the like-lookup reply to a yes or no. parse returns true only when code is 0 and
 * ext.main.content is a non-empty array. onStatus then maps true to onSuccess(true) and false to
 * onFailure.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ContentExistTask extends AuthenticatedTask {

	final ResultListener	callback;

	ContentExistTask(ResultListener callback) {
		this.callback = callback;
	}

	@Override
	public void onError(ErrorCodeException e) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	public void onStatus(Boolean pass) {
		if (callback != null) {
			if (pass) {
				callback.onSuccess(pass);
			} else {
				callback.onFailure();
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		onStatus((Boolean) result);
	}

	@Override
	public Object parse(Object object) throws JSONException {

		JSONObject jobj = (JSONObject) object;
		if (jobj.optInt("code", -1) == 0) {
			JSONObject extObj = jobj.optJSONObject("ext");
			if (extObj != null) {
			// ext may be absent, but once it is present a missing main or content throws
			// JSONException out of parse rather than returning false.
			JSONArray array = extObj.getJSONObject("main").getJSONArray("content");
			if (array != null) {
				if (array.length() > 0) {
					return true;
				}
				}
			}
		}
		// Covers a non-zero or missing code, a missing ext and an empty content array alike.
		return false;
	}

}
