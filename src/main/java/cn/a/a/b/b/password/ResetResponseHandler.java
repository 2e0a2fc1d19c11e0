/*
 * Parses the reset response into an AccessToken and, on success, stores the new session through
 * AccountManager before reporting onError(0). parseJson records the response code in resultCode,
 * and handleResult reads that field afterwards to choose the failure message. The two must
 * therefore run on the same instance, in that order.
 */
package cn.a.a.b.b.password;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.sdk.core.handler.StringResponseHandler;
import cn.talrolor.api.oauth.AccessToken;
import cn.a.a.b.b.storage.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

class ResetResponseHandler extends StringResponseHandler
{
    final PasswordReset owner;
    final PasswordResetCallback callback;
    private int resultCode = 0;

    ResetResponseHandler(PasswordReset owner, PasswordResetCallback callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    public AccessToken parseJson(String content) throws JSONException
    {
        JSONObject jsonObject = new JSONObject(content);

        // A missing code becomes -10001, e.g. {} yields a null token and then "Reset password
        // failed.".
        resultCode = jsonObject.optInt("code", -10001);
        if (resultCode != 0) return null;

        // getJSONObject throws JSONException when ext is absent on a zero code.
        return AccessToken.fromJson(jsonObject.getJSONObject("ext"));
    }

    @Override
    public void onError(ErrorCodeException error)
    {
        callback.onMessageError(-10003, error.getLocalizedMessage());
    }

    public void handleResult(AccessToken result)
    {
        if (result == null)
        {
            if(resultCode == -5){
            	callback.onMessageError(-5, "Password format is wrong. Please check it again.");
            }
            else{
            	callback.onMessageError(-10001, "Reset password failed.");
            }
        }
        else
        {
            AccountManager.saveSession(owner.context, result);
            AccountManager.createSessionFile(owner.context, result, owner.clientId, owner.username);
            // setLoginState(2) runs after this, so even an empty username that drops a level-2
            // state to 0 here ends at state 2.
            AccountManager.setAccessPointName(owner.context, owner.username);
            AccountManager.setDeviceId(owner.context, owner.username);
            AccountManager.setLoginState(owner.context, 2);
            AccountManager.setHighLevel(owner.context, true);
            callback.onError(0);
        }
    }

    @Override
    public void onSuccess(Object result)
    {
        handleResult((AccessToken) result);
    }

    @Override
    public Object parse(Object content) throws JSONException
    {
        return parseJson((String) content);
    }
}
