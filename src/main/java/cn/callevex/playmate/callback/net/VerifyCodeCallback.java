/*
 * Forwards verification-code and registration results to the dispatcher as message 1003, with arg1
 * set to the caller's type. arg2 gives the outcome: 0 from onFailure, -1 from onFailureMessage,
 * and 2 from onSuccess, which also attaches the result code. Toasts are shown only for types 0 to
 * 2.
 */
package cn.callevex.playmate.callback.net;

import android.content.Context;
import android.os.Message;

import cn.a.a.b.b.account.RegisterListener;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.logic.server.MessageDispatcher;

/**
 * 接收验证码发送的信息，并把其转发
 */
public class VerifyCodeCallback implements RegisterListener {

	private Context context;
	private int type;
	
	public VerifyCodeCallback(Context context, int type){
		this.type = type;
		this.context = context;
	}

	@Override
	public void onFailure(int arg0) {
		MessageDispatcher.sendMessageWithArgs(1003,  type, 0);
		if(type == 0){
			ToastUtils.showToastOnce(context, "验证码发送成功");
		}
	}

	@Override
	public void onFailureMessage(int arg0, String arg1) {
		MessageDispatcher.sendMessageWithArgs(1003,  type, -1);
		if(type == 0){
			ToastUtils.showToastOnce(context, "获取验证码失败,请稍后重试");
		}else if(type == 1){
			ToastUtils.showToastOnce(context, "验证码错误");
		}else if (type == 2){
			ToastUtils.showToastOnce(context, "注册失败");
		}
	}

	@Override
	public void onSuccess(int arg0) {
		//把结果码放进Message一并转发
		Message message = new Message();
		// The code travels in the Message's what field because arg2 already carries the outcome
		// flag 2.
		message.what = arg0;
		MessageDispatcher.sendMessageWithObject(1003,  type, 2, message);
	}
}
