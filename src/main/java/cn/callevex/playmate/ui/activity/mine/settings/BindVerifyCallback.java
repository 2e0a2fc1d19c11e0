/*
 * Handles the server's check of the SMS code on SettingBindActivity. It dismisses the loading
 * dialog first, then calls bindPhone with the number captured at construction when the code is
 * verified.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import cn.callevex.playmate.callback.ResultListener;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.logic.Analytics;

import org.json.JSONObject;

class BindVerifyCallback implements ResultListener {
	final SettingBindActivity activity;
	final String phoneNumber;
	
	BindVerifyCallback(SettingBindActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}
	
	@Override
	public void onFailure() {
		activity.loadingDialog.dismiss();
		ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试");
		Analytics.trackPhoneAuth(activity, "failed");
	}

	@Override
	public void onSuccess(final Object data) {
		activity.loadingDialog.dismiss();
		// A null result shows nothing and records nothing. A response without ext.result true is
		// reported as a wrong code, with no analytics event.
		if (null != data) {
			JSONObject object = (JSONObject) data;
			JSONObject msg = object.optJSONObject("ext");
			boolean ok = msg != null && msg.optBoolean("result");
			if (ok) {
				activity.bindPhone(phoneNumber);
			} else {
				ToastUtils.showToastOnce(activity, "验证码错误");
			}
		}
	}
}
