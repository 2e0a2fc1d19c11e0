/*
 * Builds and sends two SMS code requests as GET URLs with hand-built query strings: one asks the
 * server to send a code, the other checks a code the user entered. Each request gets its own
 * handler, GetCodeHandler or VerifyCodeHandler, which later reports through the caller's
 * SmsCallback.
 */
package cn.a.a.b.b.sms;

import android.net.Uri;
import android.text.TextUtils;

import cn.talrolor.api.OpenApi;
import cn.a.a.b.b.net.HttpHelper;

public class SmsApi {

	/**
	 * Non-empty values replace the default endpoints. The query is appended directly, so these
	 * values must end in '?' or '&'.
	 */
	private static String overrideGetCodeUrl = null;
	private static String overrideVerifyUrl = null;
	private static String unusedUrl = null;

	private static String getCodeUrl() {
		if (!TextUtils.isEmpty(overrideGetCodeUrl)) {
			return overrideGetCodeUrl;
		}

		String url = OpenApi.getApiUrl() + "/api/v1/user/valid/get_code.json?";
		return url;
	}

	private static String verifyCodeUrl() {
		if (!TextUtils.isEmpty(overrideVerifyUrl)) {
			return overrideVerifyUrl;
		}

		String url = OpenApi.getApiUrl() + "/api/v1/user/valid/verify_code.json?";
		return url;
	}

	public interface SmsCallback {
		/**
		 * code is 0 on success. second carries the resend interval for code requests and 0 for
		 * verification.
		 */
		void onSuccess(int code, int second);
		void onFailure(int code);
	}

	public static void requestCode(String clientId, String phone, int type, SmsCallback callback) {
		String url = getCodeUrl();
		
		// type 309 is sent to the server as 109
		if (type == 309) {
			type = 0x6D;
		}

		StringBuilder builder = new StringBuilder();
		// clientId and type are inserted without Uri.encode, unlike phone and check code, so
		// clientId must already be URL-safe.
		builder.append(url)
				.append("client_id=")
				.append(clientId)
				.append("&phone=")
				.append(Uri.encode(phone))
				.append("&type=")
				.append(type);
		
		String finalUrl = builder.toString();
		HttpHelper.get(finalUrl, new GetCodeHandler(callback));
	}

	public static void verifyCode(String clientId, String phone, int type, String checkCode, SmsCallback callback) {		
		// An empty check code fails at once with -5 and no request is sent; here the callback runs
		// synchronously.
		if (TextUtils.isEmpty(checkCode)) {
			callback.onFailure(-5);
			return;
		}
		
		String url = verifyCodeUrl();
		
		// type 309 is sent to the server as 109
		if (type == 309) {
			type = 0x6D;
		}

		StringBuilder builder = new StringBuilder();
		builder.append(url)
				.append("client_id=")
				.append(clientId)
				.append("&check_code=")
				.append(Uri.encode(checkCode))
				.append("&phone=")
				.append(Uri.encode(phone))
				.append("&type=")
				.append(type);
		
		String finalUrl = builder.toString();
		HttpHelper.get(finalUrl, new VerifyCodeHandler(callback));
	}
}
