/*
 * Handles the result of an unblock request. On success it shows a one-time toast and flips the
 * activity's blocked flag. Failure leaves the flag unchanged.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;

class UnblockCallback implements ResultListener {

    final MessageDetailActivity activity;

    UnblockCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToastOnce(activity, "取消阻止");
        activity.blocked = !activity.blocked;
    }

    @Override
    public void onFailure() {

    }
}
