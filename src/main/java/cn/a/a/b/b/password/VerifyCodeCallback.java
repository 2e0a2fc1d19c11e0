/*
 * Maps SmsApi verify results onto PasswordResetCallback: -100005 becomes -10005, any other failure
 * becomes -10003, and success becomes onError(0).
 */
package cn.a.a.b.b.password;

import cn.a.a.b.b.sms.SmsApi;

class VerifyCodeCallback implements SmsApi.SmsCallback
{
	final PasswordReset owner;
	final PasswordResetCallback callback;

	VerifyCodeCallback(PasswordReset owner, PasswordResetCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFailure(final int errorCode)
	{
		if(errorCode == -100005)
		{
			callback.onMessageError(-10005, "VERIFY VALIDATE CODE ERROR.");
		}
		else
		{
			callback.onMessageError(-10003, "Network error.");
		}
	}

	@Override
	public void onSuccess(final int state, final int curSec)
	{
		// state and curSec are not forwarded to the caller.
		callback.onError(0);
	}
}
