/*
 * Continues registration after AccountManager.bindAccount logs in, reaching SetLoginPwdActivity
 * through the owning SetPwdResponseHandler. On success it starts the robot through UserActions and
 * asks the activity to submit the user info. On error it only closes the loading dialog.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.a.a.b.b.error.ApiException;
import cn.talrolor.api.oauth.AccessToken;
import cn.talrolor.api.oauth.LoginListener;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.util.LogUtils;

class SetPwdCreateCallback implements LoginListener{

    final SetPwdResponseHandler owner;

    SetPwdCreateCallback(SetPwdResponseHandler setPwdResponseHandler){
        owner=setPwdResponseHandler;
    }

    @Override
    public void onLoginSuccess(AccessToken accessToken) {
        LogUtils.logErrorWithTag("kytex", "onSuccess");
        UserActions.startRobot(owner.activity);
        owner.activity.submitUserInfo();
    }

    @Override
    public void onLoginError(ApiException apiException,int i){
        owner.activity.loadingDialog.dismiss();
    }
}
