/*
 * Reacts to the avatar upload result for CompleteUserInfoActivity. A failure shows a toast and
 * closes the activity's loading dialog. A success moves straight on to submitInfo.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;

class AvatarUploadCallback implements ResultListener {
	final CompleteUserInfoActivity activity;

	AvatarUploadCallback(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ToastUtils.showToastOnce(this.activity, "头像上传失败，请稍后重试");
		this.activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(Object url) {
		this.activity.submitInfo();
	}
}
