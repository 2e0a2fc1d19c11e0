/*
 * Handles the nickname-update response. parse builds a JSONObject from the raw string, and
 * onSuccess hands it to handleResponse. Every branch dismisses the progress dialog that
 * NickNameClickListener opened. On code 0 it refreshes the stored profile, broadcasts messages
 * 1010 and 1006, returns the typed text with RESULT_OK and finishes.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;

class NickNameSaveCallback extends AuthenticatedAsyncTask {
	final NickNameClickListener owner;

	NickNameSaveCallback(NickNameClickListener owner) {
		this.owner = owner;
	}

	public JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	@Override
	public void onError(ErrorCodeException e) {
		owner.activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object object) {
		handleResponse((JSONObject) object);
	}

	public void handleResponse(JSONObject result) {
		// A missing "code" reads as 0 through optInt, so it follows the success branch.
		int code = result.optInt("code");
		if (code == 0) {
			owner.activity.progressDialog.dismiss();
			MessageDispatcher.sendEmpty(1010);
			owner.activity.userInfo = UserProfile.parse(result);
			owner.activity.profileManager.setUserInfo(owner.activity.userInfo);
			Intent i = new Intent();
			// The result extra carries the raw text from the input field. Message 1006 carries the
			// nickname from the parsed server profile instead.
			i.putExtra("UserInfoNickNameActivity", owner.activity.nickInput.getText().toString());
			MessageDispatcher.sendMessageWithData(1006, owner.activity.userInfo.nickname);
			owner.activity.setResult(Activity.RESULT_OK, i);
			owner.activity.finish();
		} else if (code == -233) {
			owner.activity.progressDialog.dismiss();
			ToastUtils.showToastOnce(owner.activity, "存在敏感词，请重新输入");
		} else {
			owner.activity.progressDialog.dismiss();
			ToastUtils.showToastOnce(owner.activity, "服务器异常，请稍后重试");
		}
	}

	@Override
	public Object parse(Object object) throws JSONException {
		return parseJson((String) object);
	}
}
