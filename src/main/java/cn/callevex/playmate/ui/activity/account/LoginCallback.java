/*
 * Ends a login request started from LoginViewActivity. Either outcome closes the loading dialog,
 * and failure also shows a retry toast; success only logs and does nothing further here.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.util.LogUtils;

class LoginCallback implements ResultListener<String>{
    final LoginViewActivity activity;

    LoginCallback(LoginViewActivity loginViewActivity){
        activity=loginViewActivity;
    }

    @Override
    public void onFailure() {
        activity.loadingDialog.dismiss();
        ToastUtils.showToastOnce(activity, "登录未成功，请重试");
    }

    @Override
    public void onSuccess(String str) {
        LogUtils.logErrorWithTag("ql", "我实在是太心酸了～");
        activity.loadingDialog.dismiss();
    }
}
