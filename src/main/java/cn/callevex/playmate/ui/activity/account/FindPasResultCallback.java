/*
 * Handles server messages for FindPasActivity. Every message first closes the loading dialog, then
 * step and count choose what follows.
 */
package cn.callevex.playmate.ui.activity.account;

import android.content.Intent;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class FindPasResultCallback extends MessageDispatcher.MessageAdapter {
	final FindPasActivity activity;

	FindPasResultCallback(FindPasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(int messageType, int count, int step, Object data) {
		this.activity.loadingDialog.dismiss();
		// With step 0, count 0 starts the resend countdown and count 1 opens SetNewPwdActivity and
		// finishes this screen. Any other count only dismisses the dialog.
		if (step == 0) {
			if (count == 0) {
				this.activity.startCountdown();
			} else if (count == 1) {
				Intent intent = new Intent(this.activity, SetNewPwdActivity.class);
				this.activity.startActivity(intent);
				this.activity.finish();
			}
		} else if (step != -1 && step != -2) {
			this.activity.smsWaitSeconds = step;
		}
	}
}
