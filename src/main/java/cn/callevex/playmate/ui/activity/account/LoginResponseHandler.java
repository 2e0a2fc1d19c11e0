/*
 * Closes LoginViewActivity on any message the dispatcher delivers to it; what, arg1, arg2 and obj
 * are not inspected.
 */
package cn.callevex.playmate.ui.activity.account;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class LoginResponseHandler extends MessageDispatcher.MessageAdapter{

    final LoginViewActivity activity;

    LoginResponseHandler(LoginViewActivity loginViewActivity){
        activity=loginViewActivity;
    }
    @Override
    public void onMessage(int what,int arg1,int arg2,Object obj){
        activity.finish();
    }
}
