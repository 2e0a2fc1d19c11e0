/*
 * Closes the loading dialog on every reply to SetNewPwdActivity. The screen finishes only when
 * arg2 is 0 and arg1 is 2; every other combination leaves it open.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class SetNewPwdResponseHandler extends MessageDispatcher.MessageAdapter{

    final SetNewPwdActivity activity;

    SetNewPwdResponseHandler(SetNewPwdActivity setNewPwdActivity){
        activity=setNewPwdActivity;
    }
    @Override
    public void onMessage(int what,int arg1,int arg2,Object obj){
        activity.loadingDialog.dismiss();
        if(0==arg2){
            if(2==arg1){
                activity.finish();
            }
        }
    }
}
