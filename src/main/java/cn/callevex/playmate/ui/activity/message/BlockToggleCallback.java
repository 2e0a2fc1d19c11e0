/*
 * Handles the result of a block request from the message detail screen. On success it shows a
 * one-time toast and flips the activity's blocked flag. Failure leaves the flag unchanged.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;

class BlockToggleCallback implements ResultListener {
    final MessageDetailActivity.ConfirmBlockListener owner;
    BlockToggleCallback(MessageDetailActivity.ConfirmBlockListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object object) {
        ToastUtils.showToastOnce(owner.activity, "已经阻止");
        owner.activity.blocked = !owner.activity.blocked;
    }

    @Override
    public void onFailure() {
    }


}
