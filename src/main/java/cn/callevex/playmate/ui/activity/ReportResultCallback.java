/*
 * Result listener for ClaimsActivity's submit button. "1" thanks the user, "-1" shows a toast
 * asking to report again, and any other string shows no toast. Every success then dismisses the
 * loading dialog and closes the activity.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.callback.ResultListener;
import cn.a.a.telephony.ToastUtils;

class ReportResultCallback implements ResultListener {
    final ClaimsActivity.SubmitClickListener owner;

    ReportResultCallback(ClaimsActivity.SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        // A failure only hides the dialog and leaves the report form open.
        owner.activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        if ("1".equals(result)) {
            ToastUtils.showToastOnce(owner.activity, "感谢你的举报，我们会尽快进行核实处理");

        } else if ("-1".equals(result)) {
            ToastUtils.showToastOnce(owner.activity, "服务器异常，请重新举报");

        }
        owner.activity.loadingDialog.dismiss();

        owner.activity.finish();
    }
}
