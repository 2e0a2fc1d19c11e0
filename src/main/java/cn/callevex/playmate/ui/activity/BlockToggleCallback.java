/*
 * Handles the result of a block request confirmed through UserHomePageActivity's
 * BlockConfirmListener: success shows a toast and flips the activity's blocked flag.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.callback.ResultListener;
import cn.a.a.telephony.ToastUtils;

class BlockToggleCallback implements ResultListener {
    final UserHomePageActivity.BlockConfirmListener owner;

    BlockToggleCallback(UserHomePageActivity.BlockConfirmListener owner) {
        this.owner = owner;
    }

    /**
     * A failed request leaves blocked as it was.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToastOnce(owner.activity, "已经阻止");
        // 标志设置为当前状态相反
        owner.activity.blocked = !owner.activity.blocked;
    }
}
