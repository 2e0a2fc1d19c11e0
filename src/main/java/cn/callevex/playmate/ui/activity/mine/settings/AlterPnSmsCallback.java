/*
 * Reports the result of a verification-code SMS request on SettingAlterPnActivity with a toast. On
 * success it also starts the activity's 60-second resend countdown.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import cn.callevex.playmate.callback.ResultListener;
import cn.a.a.telephony.ToastUtils;

class AlterPnSmsCallback implements ResultListener {
	final SettingAlterPnActivity activity;

	AlterPnSmsCallback(SettingAlterPnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试");
	}

	@Override
	public void onSuccess(final Object data) {
		ToastUtils.showToastOnce(activity, "验证码发送成功");
		activity.startCountdown(60);
	}
}
