/*
 * Relays the result of an SMS code check to a RegisterListener, mapping SmsApi failure codes to
 * listener codes.
 */
package cn.a.a.b.b.account;

import cn.a.a.b.b.sms.SmsApi;

class VerifyCodeCallback implements SmsApi.SmsCallback {
	final RegisterSession session;
	final RegisterListener listener;

	VerifyCodeCallback(RegisterSession s, RegisterListener l) {
		session = s;
		listener = l;
	}

	@Override
	public void onFailure(int code) {
		// -100005 is the "not verified" result from VerifyCodeHandler and becomes -10007. Every
		// other code, including -5 for an empty code, is reported as the network error -10003.
		if (code == -100005) {
			listener.onFailureMessage(
					-10007,
					"VERIFY VALIDATE CODE ERROR.");
		} else{
			listener.onFailureMessage(-10003,
					"Network error.");
		}
	}

	@Override
	public void onSuccess(int code, int second) {
		// second is 0 from VerifyCodeHandler; onFailure(0) then marks the step complete.
		listener.onSuccess(second);
		listener.onFailure(0);
	}
}
