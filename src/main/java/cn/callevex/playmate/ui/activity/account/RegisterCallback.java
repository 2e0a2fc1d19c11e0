/*
 * Finishes registration for CompleteUserInfoActivity. On failure it closes the loading dialog and
 * shows a toast. On success it closes the dialog and calls saveAndFinish with the chosen sex and
 * the result object. It then opens PlayingGameActivity with arguments built from 103 and finishes
 * the activity.
 */
package cn.callevex.playmate.ui.activity.account;

import android.os.Bundle;

import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.ui.activity.mine.userinfo.PlayingGameActivity;

class RegisterCallback implements ResultListener {
	final CompleteUserInfoActivity activity;

	RegisterCallback(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		this.activity.loadingDialog.dismiss();
		ToastUtils.showToastOnce(this.activity, "注册失败，请稍后重试！");
	}

	@Override
	public void onSuccess(Object obj) {
		this.activity.loadingDialog.dismiss();
		this.activity.saveAndFinish(this.activity.sex, obj);
		Bundle args = PlayingGameActivity.buildArgs(103);
		ActivityNavigator.launch(this.activity, PlayingGameActivity.class, args);
		this.activity.finish();
	}
}
