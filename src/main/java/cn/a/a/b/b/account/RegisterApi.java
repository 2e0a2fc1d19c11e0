/*
 * Builds and sends the account registration request. register fills in a missing device number,
 * then doRegister checks the proxy state and builds the query string. The GET goes through
 * HttpHelper with a RegisterCallback, which turns the server reply into RegisterListener calls.
 * Each failure found before the request is reported synchronously through onFailureMessage, and
 * nothing is sent.
 */
package cn.a.a.b.b.account;

import android.content.Context;
import android.text.TextUtils;

import cn.talrolor.sdk.core.util.UrlParamsBuilder;
import cn.talrolor.api.OpenApi;
import cn.a.a.b.b.account.model.RegisterInfo;
import cn.a.a.b.b.net.HttpHelper;
import cn.a.a.b.b.network.NetworkUtils;
import cn.a.a.b.b.storage.AccountManager;

public class RegisterApi {

	/**
	 * When non-empty, this replaces the whole register endpoint. Parameters are appended right
	 * after it, so it must end where a query string can continue, such as '?' or '&'.
	 */
	private static String overrideUrl = null; 
	private static String buildRegisterUrl() {
		if (!TextUtils.isEmpty(overrideUrl)) {
			return overrideUrl;
		}

		// The trailing '?' lets doRegister append params.toString() directly.
		String url = OpenApi.getApiUrl() + "/api/v1/user/register.json?";
		return url;
	}

	public static void register(Context context, RegisterInfo info, RegisterListener listener) {
		// A null info is rejected before any field is read. The listener must be non-null because
		// every path calls it.
		if (info == null) {
			listener.onFailureMessage(-5,
					"Info is null.");
			return;
		}

		// An empty device number is filled from AccountManager, so callers may leave it blank.
		if (TextUtils.isEmpty(info.deviceNo)) {
			info.deviceNo = AccountManager.readDeviceId(context);
		}

		doRegister(context, info, listener);
	}

	private static void doRegister(Context context, RegisterInfo info, RegisterListener listener) {
		// Registration is refused with -10003 when NetworkUtils finds a system proxy on a
		// connected Wi-Fi network.
		if (!NetworkUtils.isNotUsingProxy(context)) {
			listener.onFailureMessage(-10003, "Security error.");
			return;
		}
		
		UrlParamsBuilder params = new UrlParamsBuilder();
		// username takes priority over phone. For example, with an empty username and a set phone,
		// the phone is sent under the "username" key.
		if (!TextUtils.isEmpty(info.username)) {
			params.addParam("username", info.username);
		} else {
			if (!TextUtils.isEmpty(info.phone)) {
				params.addParam("username", info.phone);
			} else {
				// Both phone and username are empty
				listener.onFailureMessage(-5,
						"Both phone and username are empty.");
				return;
			}
		}

		// The remaining fields are added without checks, whatever their values.
		params.addParam("password", info.password);
		params.addParam("client_id", info.clientId);
		params.addParam("imsi", info.imsi);
		params.addParam("fromer", info.fromer);
		params.addParam("check_code", info.checkCode);
		params.addParam("sex", info.sex);
		params.addParam("device_no", info.deviceNo);

		String url = buildRegisterUrl() + params.toString();
		HttpHelper.get(url, new RegisterCallback(listener));
	}
}
