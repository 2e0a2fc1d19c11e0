/*
 * Turns a JSON reply into a success or failure outcome. A reply whose "code" is 0 goes to the
 * listener and, when messageType is non-zero, is also broadcast through MessageDispatcher under
 * that code. Errors, null replies and other codes call listener.onFailure, or show a toast when no
 * listener was given.
 */
package cn.callevex.playmate.logic.server;

import android.content.Context;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;

import org.json.JSONObject;

final class ServerResponseHandler extends AuthenticatedTask<JSONObject> {
	final ResultListener listener;
	final int messageType;
	final Context context;

	ServerResponseHandler(ResultListener listener, int messageType,
			Context context) {
		super();
		this.listener = listener;
		this.messageType = messageType;
		this.context = context;
	}

	@Override
	public JSONObject parse(JSONObject response) {
		return response;
	}

	@Override
	public void onError(ErrorCodeException error) {
		if (listener != null) {
			listener.onFailure();
		} else {
			ToastUtils.showToastOnce(context, "服务器响应失败，请稍后重试");
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			// optInt returns 0 when "code" is missing, so a reply without that field counts as
			// success.
			int retCode = response.optInt("code");
			if (retCode == 0) {
				if (listener != null) {
					listener.onSuccess(response);
				}
				// The broadcast happens even when a listener has already received the reply.
				if (messageType != 0 ) {
					MessageDispatcher.sendMessageWithData(messageType, response);
				}
			} else {
				if (listener != null) {
					listener.onFailure();
				} else {
					ToastUtils.showToastOnce(context, "服务器响应失败，请稍后重试");
				}
			}
		} else {
			if (listener != null) {
				listener.onFailure();
			} else {
				ToastUtils.showToastOnce(context, "服务器响应失败，请稍后重试");
			}
		}

	}
}
