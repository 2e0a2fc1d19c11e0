/*
 * Handles the reply to a code request. parse reads the JSON body, records the server's resend
 * interval in a field and returns the status code; onSuccess hands that code to handleResult,
 * which calls the SmsCallback. Because the interval is set while parsing and read while handling,
 * each handler serves one request.
 */
package cn.a.a.b.b.sms;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.StringResponseHandler;

final class GetCodeHandler extends StringResponseHandler {
	final SmsApi.SmsCallback callback;
	/**
	 * Seconds reported on success when the reply has no ext.interval.
	 */
	private int interval = 60;

	GetCodeHandler(SmsApi.SmsCallback c) {
		callback = c;
	}

	public Integer parseInterval(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		if (json.optJSONObject("ext") != null) {
			// An ext object without an interval key keeps the current value, for example 60.
			interval = json.optJSONObject("ext").optInt("interval", interval);
		}
		// A missing code becomes -1000, which handleResult reports as a failure.
		return json.optInt("code", -1000);
	}

	@Override
	public void onError(ErrorCodeException e) {
		// Any request or parse error is reported as -100002, which RegisterSession maps to a
		// network error.
		callback.onFailure(-100002);
	}

	public void handleResult(Integer code) {
		// Only code 0 succeeds, giving onSuccess(0, interval), for example (0, 60) by default.
		if (code == 0) {
			callback.onSuccess(0, interval);
		} else {
			callback.onFailure(code);
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResult((Integer) result);
	}

	@Override
	public Object parse(Object result) throws JSONException {
		return parseInterval((String) result);
	}
}
