/*
 * Finishes an account cancellation request. parse passes the response string through.
 * handleResponse accepts it only when it is non-empty JSON with code 0 and ext.result equal to
 * "success"; it then confirms with a toast, resets modules via AccountManager.initModules, logs
 * success and finishes the activity. Every other path, including a transport error in onError,
 * logs a failed logout and shows the same retry toast on owner.context.
 */
package cn.callevex.playmate.logic;

import android.app.Activity;
import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UnregisterTask extends AuthenticatedAsyncTask {

	final AccountManager owner;
	final Activity activity;

	UnregisterTask(AccountManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	/**
	 * Returns the body unchanged, so onSuccess gets the raw string and does its own JSON parsing.
	 */
	public String passThrough(String sourceResult) {
		return sourceResult;
	}

	@Override
	public void onError(ErrorCodeException e) {
		Analytics.trackLogout(owner.context, "failed");
		ToastUtils.showToastOnce(owner.context, "注销账号失败，请稍后重试");
	}

	@Override
	public void onSuccess(Object pass) {
		handleResponse((String) pass);
	}

	@Override
	public Object parse(Object o) {
		return passThrough((String) o);
	}

	public void handleResponse(String pass) {

		if (!TextUtils.isEmpty(pass)) {
			try {
				JSONObject jsonObject = new JSONObject(pass);
				// optInt returns 0 for a missing code, so a reply without a code passes this check
				// and is decided by ext alone.
				int code = jsonObject.optInt("code");
				if (code == 0) {
					JSONObject jsonext = jsonObject.optJSONObject("ext");
					// optString does not throw when result is absent, so that case falls into the
					// failure branch.
					if (jsonext != null && jsonext.optString("result").equals("success")) {
						// The success path uses the activity for the toast and the module reset,
						// and finishes it last.
						ToastUtils.showToastOnce(activity, "成功注销当前账号");
						AccountManager.initModules(activity);
						Analytics.trackLogout(owner.context, "success");
						activity.finish();
					} else {
						Analytics.trackLogout(owner.context, "failed");
						ToastUtils.showToastOnce(owner.context, "注销账号失败，请稍后重试");
					}
				} else {
					Analytics.trackLogout(owner.context, "failed");
					ToastUtils.showToastOnce(owner.context, "注销账号失败，请稍后重试");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Analytics.trackLogout(owner.context, "failed");
				ToastUtils.showToastOnce(owner.context, "注销账号失败，请稍后重试");
			}
		} else {
			Analytics.trackLogout(owner.context, "failed");
			ToastUtils.showToastOnce(owner.context, "注销账号失败，请稍后重试");
		}
	}
}
