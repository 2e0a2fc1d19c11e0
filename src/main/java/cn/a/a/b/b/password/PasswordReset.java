/*
 * Drives a phone-based password reset in three calls that share this object's state.
 * requestValidateCode asks SmsApi to send a code, verifyValidateCode stores the code and checks
 * it, and setNewPassword stores the password and submits both as a GET query. Each step reports
 * through the PasswordResetCallback it is given, where onError(0) signals success.
 * ResetResponseHandler handles the final response and reads context, clientId and username from
 * this object.
 */
package cn.a.a.b.b.password;

import android.content.Context;
import android.text.TextUtils;

import cn.talrolor.sdk.core.util.UrlParamsBuilder;
import cn.talrolor.api.OpenApi;
import cn.a.a.b.b.net.HttpHelper;
import cn.a.a.b.b.network.NetworkUtils;
import cn.a.a.b.b.sms.SmsApi;

public class PasswordReset
{
    Context context = null;
    String clientId;
    String username;
    private String customUrl = null;
    private String validateCode;
    private String newPassword;
    private int type;

    public PasswordReset(Context context, String clientId, String username, int type)
    {
        this.context = context;
        this.clientId = clientId;
        this.username = username;
        this.type = type;
    }

    /**
     * A non-empty customUrl replaces the default endpoint; the default ends in '?' so the
     * builder's query string can be appended directly.
     */
    private String getResetUrl()
    {
        return !TextUtils.isEmpty(customUrl) ? customUrl : OpenApi.getApiUrl() + "/api/v1/user/info/find_password_by_phone.json?";
    }

    private void submitReset(PasswordResetCallback callback)
    {
        // Fails with -10003, before any request is built, when NetworkUtils.isNotUsingProxy
        // returns false.
        if (!NetworkUtils.isNotUsingProxy(context))
        {
            callback.onMessageError(-10003, "Security error.");
        }
        else
        {
            UrlParamsBuilder params = new UrlParamsBuilder();
            params.addParam("client_id", clientId);
            params.addParam("username", username);
            // check_code is whatever the last verifyValidateCode call stored, and is null if that
            // was never called.
            params.addParam("check_code", validateCode);
            params.addParam("password", newPassword);

            HttpHelper.get(getResetUrl() + params.toString(), new ResetResponseHandler(this, callback));
        }
    }

    public void requestValidateCode(final PasswordResetCallback callback)
    {
        // Only types whose last two digits are 3 pass, e.g. 103 % 100 = 3 is accepted while 104 %
        // 100 = 4 gives -5.
        if (type % 100 != 3)
        {
            callback.onMessageError(-5, "The type is incorrect.");
        }
        else if (TextUtils.isEmpty(username))
        {
            callback.onMessageError(-5, "The username is null or empty.");
        }
        else
        {
            SmsApi.requestCode(clientId, username, type, new ValidateCodeCallback(callback));
        }
    }

    public void verifyValidateCode(final String validateCode, final PasswordResetCallback callback)
    {
        // Stored before verification, so a later setNewPassword sends this code whatever the
        // verify outcome.
        this.validateCode = validateCode;

        SmsApi.verifyCode(clientId, username, type, this.validateCode, new VerifyCodeCallback(this, callback));
    }

    public void setNewPassword(final String newPassword, final PasswordResetCallback callback)
    {
        if (TextUtils.isEmpty(newPassword))
        {
            callback.onMessageError(-5, "The password is null or empty.");
        }
        else
        {
            this.newPassword = newPassword;
            submitReset(callback);
        }
    }

    /**
     * Translates SmsApi results for the code request: -5 stays -5, -100004 becomes -10004, and any
     * other failure becomes -10003.
     */
    private class ValidateCodeCallback implements SmsApi.SmsCallback
    {
        private PasswordResetCallback callback;

        public ValidateCodeCallback(PasswordResetCallback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onFailure(final int errorCode)
        {
            if (errorCode == -5)
            {
                callback.onMessageError(-5, "The username is null or empty.");
            }
            else if (errorCode == -100004)
            {
                callback.onMessageError(-10004, "The username is not register.");
            }
            else
            {
                callback.onMessageError(-10003, "GetValidateCodeWithPhoneCheck Error.");
            }
        }

        @Override
        public void onSuccess(final int state, final int curSec)
        {
            // curSec reaches the caller through onResult before onError(0) reports success.
            callback.onResult(curSec);
            callback.onError(0);
        }
    }

}
