/*
 * Result handler for the block toggle request. On success it shows a toast and flips the
 * activity's blocked flag. On failure it does nothing.
 */
package cn.callevex.playmate.ui.activity;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;

class BlockCallback implements ResultListener {

    final UserHomePageActivity activity;

    BlockCallback(UserHomePageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToastOnce(activity, "取消阻止");

        activity.blocked = !activity.blocked;
    }
}
