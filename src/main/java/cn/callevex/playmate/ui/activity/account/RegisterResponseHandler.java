/*
 * Routes server replies for RegisterActivity by their arg1 and arg2 values, closing the loading
 * dialog on every message first. With arg2 0, arg1 0 starts the resend countdown and arg1 1 opens
 * SetLoginPwdActivity with the phone number. With arg2 2, obj carries a Message whose what becomes
 * the countdown length.
 */
package cn.callevex.playmate.ui.activity.account;

import android.os.Bundle;
import android.os.Message;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.logic.server.MessageDispatcher;

class RegisterResponseHandler extends MessageDispatcher.MessageAdapter{

    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity registerActivity){
        activity=registerActivity;
    }
    @Override
    public void onMessage(int what,int arg1,int arg2,Object obj) {

        activity.loadingDialog.dismiss();
        if(0==arg2){
            if(0==arg1) {
                activity.startCountdown();
            }else if(1==arg1){
                Bundle bundle = SetLoginPwdActivity.buildArguments(activity.phoneNumber);
                ActivityNavigator.startActivity(activity, SetLoginPwdActivity.class, bundle);
                // Finishing removes the registration screen so Back does not return to it.
                activity.finish();
            }
        }
        if(2==arg2){
            // obj must be an android.os.Message here; any other type throws ClassCastException.
            Message message=(Message)obj;
            activity.countdownSeconds =message.what;
        }
    }

}
