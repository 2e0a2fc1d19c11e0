/*
 * Handles the server response to binding a phone number on SettingBindActivity. parse hands the
 * JSONObject to parseResponse, and onSuccess passes it to handleBindResult, which branches on the
 * code field. On success it returns the number to the caller, updates the cached user profile,
 * broadcasts the change through MessageDispatcher and closes the screen. Each failure path shows a
 * toast and records a failed phone-auth event.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.app.Activity;
import android.content.Intent;

import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;

import org.json.JSONObject;

class BindResultCallback extends AuthenticatedTask {
	final SettingBindActivity activity;

	BindResultCallback(SettingBindActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the JSON unchanged, so onSuccess receives the same object parse was given.
	 */
	public JSONObject parseResponse(JSONObject resp) {
		return resp;
	}

	@Override
	public void onError(ErrorCodeException e) {
		Analytics.trackPhoneAuth(activity, "failed");
		ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试");
	}

	@Override
	public void onSuccess(Object resp) {
		handleBindResult((JSONObject) resp);
	}

	@Override
	public Object parse(Object resp) {
		return parseResponse((JSONObject) resp);
	}
	
	public void handleBindResult(JSONObject object) {
		int errorcode = object.optInt("code");
		// Code 0 alone is not enough: the binding only counts when ext.result is also true.
		if (errorcode == 0) {
			JSONObject msg = object.optJSONObject("ext");
			boolean result = msg != null && msg.optBoolean("result");
			if (result) {
				Intent data = new Intent();
				data.putExtra("phone_number", activity.phoneInput.getText().toString());
				// RESULT_OK and the phone_number extra are set before finish, so the screen that
				// started this one receives the new number.
				activity.setResult(Activity.RESULT_OK, data);
				activity.userProfile.phone = activity.phoneInput.getText().toString();
				activity.matchCache.setUserInfo(activity.userProfile);
				MessageDispatcher.sendMessageWithData(2003, activity.phoneInput.getText().toString());
				MessageDispatcher.sendMessageWithData(1012, "phone_authorise_suc");
				MessageDispatcher.sendEmpty(1010);
				Analytics.trackPhoneAuth(activity, "success");
				activity.finish();
			} else {
				ToastUtils.showToastOnce(activity, "验证失败");
				Analytics.trackPhoneAuth(activity, "failed");
			}
		} else if (errorcode == -201) {
			ToastUtils.showToastOnce(activity, "待绑定账号已注册");
			Analytics.trackPhoneAuth(activity, "failed");
		} else {
			ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试");
			Analytics.trackPhoneAuth(activity, "failed");
		}
	}
}
