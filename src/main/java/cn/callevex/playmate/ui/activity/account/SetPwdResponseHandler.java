/*
 * Handles the server reply to setting the password on SetLoginPwdActivity. A reply with arg2 0 and
 * arg1 2 records a successful registration and binds the phone number and password through
 * AccountManager, after which SetPwdCreateCallback takes over. Any non-zero arg2 records a failure
 * and closes the loading dialog.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;

class SetPwdResponseHandler extends MessageDispatcher.MessageAdapter{

    final SetLoginPwdActivity activity;

    SetPwdResponseHandler(SetLoginPwdActivity setLoginPwdActivity){
        activity=setLoginPwdActivity;
    }

    @Override
    public void onMessage(int what,int arg1,int arg2,Object obj) {
        // A reply with arg2 0 and any arg1 other than 2 does nothing, so the loading dialog stays
        // up.
        if(0==arg2){
            if(2==arg1) {
                LogUtils.logErrorWithTag("kytex","TYPE_SET_PWD");
                Analytics.trackRegister(activity,"success");
                AccountManager.getInstance().bindAccount(activity.phoneNum, activity.password, new SetPwdCreateCallback(this));
            }
        }else{
            Analytics.trackRegister(activity,"failed");
            activity.loadingDialog.dismiss();
        }
    }
}
