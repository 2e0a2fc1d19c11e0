/*
 * Reports the outcome of a feedback submission. Failure shows a retry toast and leaves the screen
 * open; success thanks the user and closes SettingFeedBackActivity.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import cn.callevex.playmate.callback.ResultListener;
import cn.a.a.telephony.ToastUtils;

class FeedBackSubmitCallback implements ResultListener {
	final SettingFeedBackActivity activity;

	FeedBackSubmitCallback(SettingFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试");
	}

	@Override
	public void onSuccess(final Object msg) {
		ToastUtils.showToastOnce(activity, "谢谢你的反馈");
		activity.finish();
	}
}
