/*
 * Checks whether the server blocks an account before the OAuth login. The user-info response text
 * is parsed into a JSONObject. handleCheckResult calls AccountManager.bindAccount with the stored
 * phone, password and listener, unless the reply has code 0 and ext.result false. In that case it
 * only shows the blocked-login toast. A request error shows a retry toast and never calls the
 * listener.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.api.oauth.LoginListener;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCheckHandler extends AuthenticatedAsyncTask {

    final AccountManager owner;
    final String phone;
    /**
     * Holds the password given to verifyLogin and is forwarded as bindAccount's pwd.
     */
    final String code;
    final LoginListener callback;

    LoginCheckHandler(AccountManager owner, String phone, String code, LoginListener callback) {
        this.owner = owner;
        this.phone = phone;
        this.code = code;
        this.callback = callback;
    }

    public JSONObject parseJsonText(String json) throws JSONException {
        return new JSONObject(json);
    }

    @Override
    public void onError(ErrorCodeException e) {
        ToastUtils.showToastOnce(owner.context, "服务器异常，请稍后重试");
    }

    @Override
    public void onSuccess(Object response) {
        handleCheckResult((JSONObject) response);
    }

    public void handleCheckResult(JSONObject response) {
        // A null response does nothing, so the listener is never called.
        if (response != null) {
            // optInt gives 0 when "code" is missing, which sends such a reply down the
            // success-code branch.
            int code1 = response.optInt("code");
            // Only an explicit false result blocks login. {code:0, ext:{result:false}} shows the
            // toast, while {code:0, ext:{}} and {code:1} both go on to bindAccount.
            if (code1 == 0) {
                JSONObject data = response.optJSONObject("ext");
                if (data != null && data.has("result")) {
                    if (data.optBoolean("result")) {
                        owner.bindAccount(phone, code, callback);
                    } else {
                        ToastUtils.showToastOnce(owner.context, owner.context.getString(R.string.playmate_sys_block_login));
                    }
                } else {
                    owner.bindAccount(phone, code, callback);
                }
            } else {
                owner.bindAccount(phone, code, callback);
            }
        }
    }

    @Override
    public Object parse(Object response) throws JSONException {
        // The raw response is expected to be a String; parseJsonText throws JSONException for text
        // that is not a JSON object.
        return parseJsonText((String) response);
    }

}
