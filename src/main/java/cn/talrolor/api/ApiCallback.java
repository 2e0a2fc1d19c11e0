/*
 * Adapts the string response handler to a RequestCallback: the body passes through unchanged, is
 * parsed as JSON, and goes to onMessage when the owning OpenApi accepts its code or to onComplete
 * for token-invalid codes. Transport errors with code 1 or 3 go to onSuccess with the error
 * message, and all others go to onError.
 */
package cn.talrolor.api;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.StringResponseHandler;
import cn.a.a.b.b.error.ApiException;
import cn.a.a.b.b.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ApiCallback extends StringResponseHandler {

	final RequestCallback listener;
	final OpenApi owner;

	ApiCallback(OpenApi owner, RequestCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public String parseResponse(String responseBody) {
		return responseBody;
	}
	
	@Override
	public void onError(ErrorCodeException e) {
		switch (e.getCode()) {
		case 1:
		case 3:
			listener.onSuccess(e.getLocalizedMessage());
			break;
		default:
			listener.onError(new ApiException(e.getLocalizedMessage()));
		}
	}

	@Override
	public void onSuccess(Object t) {
		String responseBody = (String) t;
		handleResponse(responseBody);

	}

	@Override
	public Object parse(Object t) {
		String responseBody = (String) t;
		return parseResponse(responseBody);
	}

	public void handleResponse(String responseBody) {
		JSONObject obj = null;
		try {
			obj = new JSONObject(responseBody);
		} catch (JSONException e) {
			// Code 2 falls into onError's default branch, so a body that is not valid JSON reaches
			// listener.onError.
			onError(new ErrorCodeException(e.getLocalizedMessage(), 2));
			return;
		}
		if (owner.isSuccessResponse(obj)) {
			listener.onMessage(responseBody);
		} else {
			listener.onComplete();
		}
	}

	
}
