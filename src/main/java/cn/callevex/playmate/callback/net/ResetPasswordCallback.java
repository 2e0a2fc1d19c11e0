/*
 * Forwards password-reset outcomes to the dispatcher as message 1004, with arg1 carrying the
 * caller's type and arg2 the outcome, and shows a toast in some cases. onError sends 0,
 * onMessageError sends -1, and onResult passes the code it receives straight through.
 */
package cn.callevex.playmate.callback.net;

import android.content.Context;

import cn.a.a.b.b.password.PasswordResetCallback;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.logic.server.MessageDispatcher;

public class ResetPasswordCallback implements PasswordResetCallback {

	/**
	 * Step chosen by the caller. The values 0, 1 and 2 select the toasts below, and any other
	 * value only sends the message.
	 */
	private int type;
	private Context context;
	
	public ResetPasswordCallback(Context context, int type){
		this.context = context;
		this.type = type;
	}
	
	@Override
	public void onError(int arg0) {
		MessageDispatcher.sendMessageWithArgs(1004,  type, 0);
		if(type == 0){
			ToastUtils.showToastOnce(context, "验证码发送成功");
		}
	}

	@Override
	public void onMessageError(int arg0, String arg1) {
		MessageDispatcher.sendMessageWithArgs(1004,  type, -1);
		if(type == 0){
			ToastUtils.showToastOnce(context, "获取验证码失败,请稍后重试");
		}else if (type == 1){
			ToastUtils.showToastOnce(context, "验证码错误");
		}else if(type == 2){
			ToastUtils.showToastOnce(context, "密码找回失败");
		}
	}

	@Override
	public void onResult(int arg0) {
		MessageDispatcher.sendMessageWithArgs(1004,  type, arg0);
	}
}
