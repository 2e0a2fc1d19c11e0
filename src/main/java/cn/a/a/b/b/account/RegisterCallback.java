/*
 * Turns the HTTP reply of a register request into RegisterListener calls. parse converts the
 * response body to a JSONObject, and onSuccess passes it to handleResult, which maps the "code"
 * field to a listener callback.
 */
package cn.a.a.b.b.account;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.StringResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback extends StringResponseHandler {
	final RegisterListener listener;
	
	RegisterCallback(RegisterListener l) {
		listener = l;
	}

	public JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	@Override
	public void onError(ErrorCodeException e) {
		// Request and parse errors become -10001, carrying the exception's localized message.
		listener.onFailureMessage(-10001, e.getLocalizedMessage());
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((JSONObject)result);
	}
	
	public void handleResult(JSONObject r) {
		// A missing "code" reads as 0, so a reply without one counts as success. Success is
		// reported as onFailure(0), not onSuccess.
		int code = r.optInt("code", 0);
		if (0 == code) {
			listener.onFailure(0);
		} else if (code == -5) {
			listener.onFailureMessage(-5,
					"The password's format is wrong.");
		} else if (code == -203) {
			listener.onFailureMessage(-203,
					"The username is already exists.");
		} else {
			// Unknown codes go through onError, so the listener receives -10001 with the whole
			// JSON text as its message.
			onError(new ErrorCodeException(r.toString()));
		}
	}

	@Override
	public Object parse(Object result) throws JSONException {
		return parseJson((String)result);
	}
}
