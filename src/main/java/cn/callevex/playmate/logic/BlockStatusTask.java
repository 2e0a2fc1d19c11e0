/*
 * Turns the reply of the block-list query into one integer status for a ResultListener. parse
 * either returns the status or throws ErrorCodeException. The returned Integer reaches onSuccess,
 * which forwards it through onStatus, and a null callback silences both outcomes.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BlockStatusTask extends AuthenticatedTask {

	final ResultListener callback;

	BlockStatusTask(ResultListener callback) {
		this.callback = callback;
	}

	@Override
	public void onError(ErrorCodeException e) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	public void onStatus(Integer pass) {
		if (callback != null) {
			callback.onSuccess(pass);
		}
	}

	@Override
	public void onSuccess(Object result) {
		onStatus((Integer) result);
	}

	@Override
	public Object parse(Object object) throws ErrorCodeException,
			JSONException {

		JSONObject jobj = (JSONObject) object;
		if (jobj.optInt("code", -1) == 0) {
			JSONArray array = jobj.getJSONObject("ext").getJSONObject("main")
					.getJSONArray("content");
			if (array.length() > 0) {
				// Only the first element's status is read; any further entries are ignored.
				int status = array.getJSONObject(0).getInt("status");

				return status;
			} else {
				// An empty content array yields status 1, so the listener cannot tell it apart
				// from a first entry whose status is 1.
				if (array.length() == 0) {
					int status = 1;
					return status;
				}
			}
		}

		// Reached for any code other than 0, including a missing code, which optInt maps to -1.
		throw new ErrorCodeException("QueryBlockUids Server data error.");
	}

}
