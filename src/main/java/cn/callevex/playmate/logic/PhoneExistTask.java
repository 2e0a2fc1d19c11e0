/*
 * Handles the phone-existence check and chooses the next account step. parse keeps only the ext
 * object of a reply whose code is 0 and returns null otherwise. onSuccess then starts an OAuth
 * request for an unregistered number. For a registered number it either rejects registration (type
 * 0) or goes on to third-party login (type 1). The error path, the null path and the
 * rejected-registration path dismiss the dialog when there is one.
 */
package cn.callevex.playmate.logic;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.StringResponseHandler;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneExistTask extends StringResponseHandler {

	final AccountManager owner;
	final CommonDialog dialog;
	final String phone;
	final int type;

	PhoneExistTask(AccountManager owner, CommonDialog dialog, String phone, int type) {
		this.owner = owner;
		this.dialog = dialog;
		this.phone = phone;
		this.type = type;
	}

	@Override
	public void onError(ErrorCodeException errorCodeException) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(Object result) {
		// A null result means parse saw a non-zero code or an empty body.
		if (result != null) {
			JSONObject jsonObject = (JSONObject) result;
			// optInt defaults to 0, so an ext without is_exist is treated as an unregistered
			// number.
			int exist = jsonObject.optInt("is_exist");
			if (exist == 0) { // 当前手机号没有注册
				owner.startOauthRequest(phone);

			} else { // 当前手机号已经注册
				// A type other than 0 or 1 does nothing here and leaves the dialog open.
				if (type == 0) { // 当前为注册状态
					ToastUtils.showToastOnce(owner.context,
							owner.context.getString(R.string.egame_register_phone_has_used));

					if (dialog != null) {
						dialog.dismiss();
					}
				} else if (type == 1) { // 当前为登陆状态
					owner.startThirdPartyLogin(phone);
				}
			}
		} else if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public Object parse(Object response) throws JSONException {
		String stringResponce = (String) response;
		JSONObject jsonObject = null;
		// An empty body closes the dialog here and parse returns null.
		if (!TextUtils.isEmpty(stringResponce)) {
			JSONObject responseObject = new JSONObject(stringResponce);
			// getInt makes a missing code throw JSONException instead of defaulting, unlike the
			// optInt reads in the sibling tasks.
			int code = responseObject.getInt("code");
			// Any non-zero code returns null, which makes onSuccess close the dialog.
			if (code == 0) {
				jsonObject = responseObject.getJSONObject("ext");
			}
		} else if (dialog != null) {
			dialog.dismiss();
		}
		return jsonObject;
	}
}
