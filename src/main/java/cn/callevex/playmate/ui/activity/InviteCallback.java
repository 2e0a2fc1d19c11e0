/*
 * Success handler for the request started by InviteClickListener. It shows a toast through the
 * listener's activity and makes the clicked view unclickable. Failure is ignored.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;

class InviteCallback implements ResultListener {

    final InviteClickListener parent;
    final View view;

    InviteCallback(InviteClickListener parent, View view){
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToastOnce(parent.activity, "已邀请");
        view.setClickable(false);
    }
}
