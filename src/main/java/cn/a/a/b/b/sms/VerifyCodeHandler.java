/*
 * Handles the reply to a code check. parse extracts the boolean ext.main from the JSON body, and
 * onSuccess passes it to handleResult, which turns it into an SmsCallback success or the failure
 * code -100005.
 */
package cn.a.a.b.b.sms;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.StringResponseHandler;

final class VerifyCodeHandler extends StringResponseHandler {
	final SmsApi.SmsCallback callback;

	VerifyCodeHandler(SmsApi.SmsCallback c) {
		callback = c;
	}

	public Boolean parseResult(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		// A missing ext object or "main" key throws JSONException instead of returning false.
		return json.getJSONObject("ext").getBoolean("main");
	}

	@Override
	public void onError(ErrorCodeException e) {
		// Request and parse errors use -100002, the same code as GetCodeHandler;
		// VerifyCodeCallback reports it as a network error.
		callback.onFailure(-100002);
	}

	public void handleResult(Boolean success) {
		if (success) {
			callback.onSuccess(0, 0);
		} else {
			callback.onFailure(-100005);
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((Boolean) result);
	}

	@Override
	public Object parse(Object result) throws JSONException {
		return parseResult((String) result);
	}
}
