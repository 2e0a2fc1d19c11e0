/*
 * Holds the state of a phone-based registration across three steps: requestCode asks SmsApi to
 * text a code, verifyCode checks the code entered, and submit sends the registration through
 * RegisterApi. The RegisterInfo built in the constructor is shared and changed by these calls.
 * verifyCode stores the check code and submit stores the password, so submit must come after
 * verifyCode for the check code to be sent. Results arrive on the RegisterListener given to each
 * call.
 */
package cn.a.a.b.b.account;

import android.content.Context;
import android.text.TextUtils;

import cn.a.a.b.b.account.model.RegisterInfo;
import cn.a.a.b.b.sms.SmsApi;
import cn.a.a.b.b.storage.AccountManager;

public class RegisterSession {

	/**
	 * Code type passed to both SMS calls. It is 102 unless a type is given.
	 */
	private int codeType;

	private Context context = null;
	private RegisterInfo info = null;

	public RegisterSession(Context context, String clientId, String account,
			String password, int type, String fromer) {
		this.context = context;
		codeType = type;

		info = new RegisterInfo();
		info.clientId = clientId;
		// The single account string fills both username and phone, so RegisterApi sends it as the
		// username and SmsApi as the phone.
		info.username = account;
		info.phone = account;
		info.password = password;
		info.fromer = fromer;
		// The subscriber id is taken once, at construction, and is sent with the registration as
		// "imsi".
		info.imsi = AccountManager.getSubscriberIdCached(this.context);
	}

	public RegisterSession(Context context, String clientId, String account,
			String password, String fromer) {
		this(context, clientId, account, password,
				102, fromer);
	}

	public void requestCode(final RegisterListener listener) {
		// Only the phone is checked here. An empty account stops the request before any network
		// call.
		if (TextUtils.isEmpty(info.phone)) {
			listener.onFailureMessage(-5,
					"The username is null or empty.");
			return;
		}

		SmsApi.requestCode(info.clientId, info.phone, codeType,
				new CodeRequestCallback(listener));
	}

	private class CodeRequestCallback implements SmsApi.SmsCallback {
		private RegisterListener listener;
		
		public CodeRequestCallback(RegisterListener l) {
			listener = l;
		}
		@Override
		public void onFailure(int code) {
			// Maps SmsApi codes to listener codes: -100003 becomes -10006, and -100002 (produced
			// by GetCodeHandler.onError) becomes -10003. Other codes pass through unchanged.
			if(code == -5){
				listener.onFailureMessage(-5,
						"The username's format is wrong.");
			} else if (code == -100003) {
				listener.onFailureMessage(
						-10006,
						"The username is exists.");
			} else if (code == -100002) {
				listener.onFailureMessage(-10003,
						"Network Error.");
			}else{
				listener.onFailureMessage(code,"Sth Others Error.");
			}
		}

		@Override
		public void onSuccess(int code, int second) {
			// The resend interval in seconds is sent first, then onFailure(0) marks the step
			// finished.
			listener.onSuccess(second);
			listener.onFailure(0);
		}
		
	}

	public void verifyCode(String code, final RegisterListener listener) {
		// Stored before the call so that a later submit sends the same value as check_code.
		info.checkCode = code;
		SmsApi.verifyCode(info.clientId, info.phone, codeType, info.checkCode,
				new VerifyCodeCallback(this, listener));
	}

	/**
	 * The argument is the password, not an SMS code. Empty input fails with -5 and leaves info
	 * unchanged.
	 */
	public void submit(String code, RegisterListener listener) {
		if (TextUtils.isEmpty(code)) {
			listener.onFailureMessage(-5,
					"The password is null or empty.");
		} else {
			info.password = code;
			RegisterApi.register(context, info, listener);
		}
	}
}
