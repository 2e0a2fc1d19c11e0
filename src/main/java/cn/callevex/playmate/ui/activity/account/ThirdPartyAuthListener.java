/*
 * Receives the outcome of ShareSDK third-party authorization for LoginViewActivity. Cancel and
 * error close the loading dialog and show a toast. Completion passes the platform, its result map
 * and the stored user id and token to loginWithThirdParty, leaving the dialog open for that step.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.util.LogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ThirdPartyAuthListener implements PlatformActionListener{
    final LoginViewActivity activity;

    ThirdPartyAuthListener(LoginViewActivity loginViewActivity){
        activity=loginViewActivity;
    }

    /**
     * Cancelling gets its own toast, separate from the failure message shown by onError and by an
     * incomplete onComplete.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToastOnce(activity, "取消授权");
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        String userId = platform.getDb().getUserId();
        String token = platform.getDb().getToken();
        // Login continues only when the platform database holds both a user id and a token;
        // otherwise the loading dialog is closed and a toast is shown.
        if (userId != null && token != null) {
            LogUtils.logErrorWithTag("ql", "the userid is " + userId);
            activity.loginWithThirdParty(platform,hashMap,userId,token);
        } else {
            activity.loadingDialog.dismiss();
            ToastUtils.showToastOnce(activity, "授权失败，请重试");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToastOnce(activity, "授权失败，请重试");
    }
}
