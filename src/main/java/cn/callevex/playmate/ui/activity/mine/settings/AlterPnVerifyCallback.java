/*
 * Handles the server's answer to a code check on SettingAlterPnActivity. A verified code moves on
 * to SettingBindActivity and closes the current screen; anything else shows a toast.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import cn.callevex.playmate.callback.ResultListener;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;

import org.json.JSONObject;

class AlterPnVerifyCallback implements ResultListener<JSONObject> {
	final SettingAlterPnActivity activity;

	AlterPnVerifyCallback(SettingAlterPnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试");
	}

	@Override
	public void onSuccess(final JSONObject ret) {
		JSONObject object = ret.optJSONObject("ext");
		// A missing ext object counts as a failure, so only ext.result true is accepted as a
		// correct code.
		boolean ok = object != null && object.optBoolean("result");
		if (ok) {
			ActivityNavigator.startActivity(activity, SettingBindActivity.class, null);
			activity.finish();
		} else {
			ToastUtils.showToastOnce(activity, "验证码错误");
		}
	}
}
