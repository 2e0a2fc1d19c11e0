/*
 * Handles the server reply to a password change on SettingChangePwActivity. parse passes the
 * response string through parsePasswordResponse, and onSuccess feeds it to handleChangeResult.
 * That method dismisses the loading dialog before parsing the JSON and branching on its code
 * field.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.text.TextUtils;

import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePwCallback extends AuthenticatedAsyncTask {
	final SettingChangePwActivity activity;

	ChangePwCallback(SettingChangePwActivity activity) {
		this.activity = activity;
	}

	public String parsePasswordResponse(String response) {
		return response;
	}

	@Override
	public void onError(ErrorCodeException e) {
		activity.loadingDialog.dismiss();
		ToastUtils.showToastOnce(activity, "密码修改失败，请稍后重试");
	}

	@Override
	public void onSuccess(Object response) {
		handleChangeResult((String) response);
	}

	@Override
	public Object parse(Object response) {
		return parsePasswordResponse((String) response);
	}
	
	public void handleChangeResult(String response) {
		activity.loadingDialog.dismiss();
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				int errorCode = jsonObj.optInt("code");
				if (errorCode == 0) {
					ToastUtils.showToastOnce(activity, "密码修改成功");

					// On code 0 the account modules are reinitialised and LoginViewActivity is
					// started before this screen closes.
					AccountManager.initModules(activity);
					ActivityNavigator.startActivity(activity, LoginViewActivity.class, null);
					activity.finish();
				} else if (errorCode == -220) {
					ToastUtils.showToastOnce(activity, "原始密码错误");
				} else {
					ToastUtils.showToastOnce(activity, "密码修改失败，请稍后重试");
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				ToastUtils.showToastOnce(activity, "密码修改失败，请稍后重试");
			}
		} else {
			ToastUtils.showToastOnce(activity, "密码修改失败，请稍后重试");
		}
	}
}
