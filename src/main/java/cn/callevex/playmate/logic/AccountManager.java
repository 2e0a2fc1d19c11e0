/*
 * Runs the app's account flows: SMS code registration through RegisterSession, password setting
 * through PasswordReset, OAuth login through OAuthClient, and logout posted to the server. Results
 * arrive asynchronously in callback objects. Some are VerifyCodeCallback and
 * ResetPasswordCallback, each with a step index of 0, 1 or 2. Others are task classes such as
 * LoginCheckHandler, which get this manager as owner. setupAccount must run before the instance
 * methods, because they read the context and credentials it stores. Each three-step flow keeps its
 * session in a field, so that later steps reuse it.
 */
package cn.callevex.playmate.logic;

import android.app.Activity;
import android.content.Context;

import cn.talrolor.api.OpenApi;
import cn.talrolor.api.oauth.AccessToken;
import cn.talrolor.api.oauth.LoginListener;
import cn.talrolor.api.oauth.OAuthClient;
import cn.a.a.b.b.account.RegisterSession;
import cn.a.a.b.b.net.HttpHelper;
import cn.a.a.b.b.password.PasswordReset;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.ResetPasswordCallback;
import cn.callevex.playmate.callback.net.VerifyCodeCallback;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.PhoneValidator;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 账号登录管理
 */
public class AccountManager {

    /**
     * Package-private so handlers such as LoginCheckHandler can read it for toasts; null until
     * setupAccount runs.
     */
    Context context;
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static AccountManager instance;
    private String clientId;
    private String clientSecret;
    private String deviceId;
    private String clientVersion;
    /**
     * Session created by startOauthRequest; verifySmsCode and requestSmsCode reuse it and do
     * nothing while it is null.
     */
    private RegisterSession oauthRequest;
    /**
     * Session created by startThirdPartyLogin; sendThirdPartyCode and verifyThirdPartyCode reuse
     * it and do nothing while it is null.
     */
    private PasswordReset thirdPartyAuth;

    /**
     * Token endpoint handed to OAuthClient in bindAccount.
     */
    public final static String accessTokenUrl = "http://" + ApiUrls.openHost
            + "/oauth/access_token?";
    /**
     * Target of the request posted by logoutOnServer.
     */
    public final static String logoutUrl = "http://" + ApiUrls.openHost
            + "/oauth/logout";

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Points OpenApi at the open host and registers the common request parameters from
     * RequestHelper.buildParams with HttpHelper.addHeaders. It is static, so it can run without an
     * instance; setupAccount also calls it.
     */
    public static void initAccount(Context context) {
        OpenApi.setHost(ApiUrls.openHost);
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(RequestHelper.buildParams(context));
        HttpHelper.addHeaders(params);
    }

    public void setupAccount(Context context) {
        this.context = context;
        // deviceId receives the channel and clientVersion receives the app id; clientVersion is
        // the value later passed to RegisterSession and OAuthClient.
        clientId = AppConfig.getClientId();
        clientSecret = AppConfig.getSecretKey();
        deviceId = AppConfig.getChannel();
        clientVersion = AppConfig.getAppId();
        initAccount(context);
    }

    /**
     * Clears the stored session by saving a null token, then posts messages 2000 and 1002 to
     * MessageDispatcher; 1002 is also sent by LoginResponseHandler after a successful login.
     */
    public static void initModules(Context context) {
        cn.a.a.b.b.storage.AccountManager.saveSession(context, (AccessToken) null);
        MessageDispatcher.sendEmpty(2000);
        MessageDispatcher
                .sendEmpty(1002);
    }

    // 验证码请求
    public void startOauthRequest(final String phoneNumber) {
        // Replaces any earlier registration session and then requests a code, with callback step
        // 0; the next two methods use steps 1 and 2 on this same session.
        oauthRequest = new RegisterSession(context, clientId, phoneNumber, "",
                clientVersion);
        oauthRequest.requestCode(new VerifyCodeCallback(context, 0));
    }

    // 验证码验证
    public void verifySmsCode(final String code) {
        // Ignored until startOauthRequest has created a session.
        if (oauthRequest != null) {
            oauthRequest.verifyCode(code, new VerifyCodeCallback(context,
                    1));
        }
    }

    // 验证码提交
    public void requestSmsCode(final String phoneNumber) {
        if (oauthRequest != null) {
            oauthRequest
                    .submit(phoneNumber, new VerifyCodeCallback(context,
                            2));
        }
    }

    // 第三方登录
    public void startThirdPartyLogin(final String phoneNumber) {
        // Reads the client id straight from AppConfig rather than from the clientId field; step 0
        // requests the code, and the next two methods use steps 1 and 2.
        thirdPartyAuth = new PasswordReset(context, AppConfig.getClientId(), phoneNumber,
                103);
        thirdPartyAuth
                .requestValidateCode(new ResetPasswordCallback(context,
                        0));
    }

    // 第三方验证码验证
    public void sendThirdPartyCode(final String code) {
        if (thirdPartyAuth != null) {
            thirdPartyAuth.verifyValidateCode(code, new ResetPasswordCallback(
                    context, 1));
        }
    }

    // 第三方验证码提交
    public void verifyThirdPartyCode(final String pwd) {
        // Sets the given password on the PasswordReset session as step 2; it does nothing before
        // startThirdPartyLogin.
        if (thirdPartyAuth != null) {
            thirdPartyAuth.setNewPassword(pwd, new ResetPasswordCallback(
                    context, 2));
        }
    }

    /**
     * Requests the check-account URL for this phone and hands the response, together with the
     * dialog and type, to PhoneExistTask.
     */
    void fetchUrlData(String phoneNumber, int type, CommonDialog progressDialog) {
        String url = ApiUrls.getCheckAccountUrl(context, phoneNumber);
        PhoneExistTask mPhoneExistTask = new PhoneExistTask(this, progressDialog, phoneNumber, type);
        RequestHelper.get(context, url, mPhoneExistTask);
    }

    /**
     * Validates the number through PhoneValidator, which reports to PhoneCheckCallback with this
     * manager as owner.
     */
    public void fetchWithCallback(String phoneNumber, int type, CommonDialog progressDialog) {
        PhoneCheckCallback task = new PhoneCheckCallback(this, phoneNumber, type, progressDialog);
        PhoneValidator.verifyPhoneNumber(context, phoneNumber, task);
    }

    // 检查账号是否被禁止登录
    public void verifyLogin(String mPhoneNumber, String pwd, LoginListener loginListener) {
        // A null phone does nothing: no request is sent and the listener is never called.
        if (mPhoneNumber != null) {
            String url = ApiUrls.getUserInfoByNameUrl(mPhoneNumber);
            // LoginCheckHandler goes on to bindAccount unless the server reports the account as
            // blocked.
            LoginCheckHandler task = new LoginCheckHandler(this, mPhoneNumber, pwd, loginListener);
            RequestHelper.get(context, url, task);
        }
    }

    // OAuth登录
    public void bindAccount(final String mPhoneNumber, final String pwd, LoginListener loginListener) {
        OAuthClient mOAuthClient = new OAuthClient(context, clientId, clientSecret,
                mPhoneNumber, pwd, clientVersion);
        mOAuthClient.setTokenUrl(accessTokenUrl);
        // With no listener supplied, LoginOutcomeListener is used; UidCheckCallback wraps
        // whichever listener is chosen.
        if (loginListener == null) {
            loginListener = new LoginOutcomeListener(this);
        }
        mOAuthClient.login(new UidCheckCallback(this, loginListener));
    }

    public void logoutOnServer(Activity activity) {
        // The stored session token and the client id go as name-value pairs to
        // RequestHelper.postForm.
        BasicNameValuePair pair = new BasicNameValuePair("access_token",
                cn.a.a.b.b.storage.AccountManager.getSessionToken(context));
        BasicNameValuePair clientId = new BasicNameValuePair("client_id",
                AppConfig.getClientId());
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(pair);
        headers.add(clientId);
        RequestHelper.postForm(context, logoutUrl, new UnregisterTask(this, activity),
                headers);
    }

    /**
     * Uses the context argument, not the field, for the request; loginType travels to
     * LoginResponseHandler, which reports it to Analytics.trackLogin.
     */
    public void loginByUrl(Context context, String url, String loginType, ResultListener<String> resultListener) {
        LoginResponseHandler loginTask = new LoginResponseHandler(this, context, loginType, resultListener);
        RequestHelper.get(context, url, loginTask);
    }

}
