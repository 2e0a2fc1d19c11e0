/*
 * Handles the response to AccountManager.loginByUrl. A reply with code 0 and a token in ext is
 * saved as the session, reported to Analytics as a success, and followed by login side effects. An
 * error, a non-zero code or an unreadable token instead reports failure to both Analytics and the
 * ResultListener. The login type is stored in the field named token and used only as the Analytics
 * type.
 */
package cn.callevex.playmate.logic;

import android.content.Context;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.talrolor.api.oauth.AccessToken;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.MessageDispatcher;

import org.json.JSONObject;

class LoginResponseHandler extends AuthenticatedTask {

    final AccountManager owner;
    final Context context;
    final ResultListener callback;
    /**
     * Holds the loginType given by loginByUrl and is passed as the type to Analytics.trackLogin.
     */
    final String token;

    LoginResponseHandler(AccountManager owner, Context context, String loginType, ResultListener callback) {
        this.owner = owner;
        this.context = context;
        token = loginType;
        this.callback = callback;
    }

    public JSONObject transformJson(JSONObject json) {
        return json;
    }

    @Override
    public void onError(ErrorCodeException e) {
        Analytics.trackLogin(context, token, "failed");
        callback.onFailure();
    }

    @Override
    public void onSuccess(Object response) {
        handleLoginResult((JSONObject)response);
    }

    @Override
    public Object parse(Object response) {
        // Expects the response to be a JSONObject already; it is cast and returned unchanged.
        return transformJson((JSONObject) response);
    }

    public void handleLoginResult(JSONObject response) {
        int code = response.optInt("code");
        if (code != 0) {
            Analytics.trackLogin(context, token, "failed");
            callback.onFailure();
        } else {
            // A null result from fromJson is treated like a failed request.
            AccessToken session = AccessToken.fromJson(response.optJSONObject("ext"));
            if (session == null) {
                Analytics.trackLogin(context, token, "failed");
                callback.onFailure();
            } else {
                // The listener hears of success before saveSession runs below.
                callback.onSuccess("");
                cn.a.a.b.b.storage.AccountManager.saveSession(context, session);
                Analytics.trackLogin(context, token, "success");
                ToastUtils.showToastOnce(context, "您已登录成功！");
                UserActions.startRobot(context);
                // Loads the profile for the user id just saved, so it has to follow saveSession.
                MatchCache.getInstance(context).loadUser(cn.a.a.b.b.storage.AccountManager.getUserId(context), null);
                String currentUid = SharedPrefs.getUid(owner.context);
                String newUid = session.getUserId();
                // When the stored uid differs from the new account's, the local message database
                // is cleared so the previous user's messages do not carry over; logging in again
                // as the same user keeps them.
                if (!currentUid.equals(newUid)) {
                    MessageDBManager.getInstance().clearAll();
                }
                // Stores the new uid for the comparison on the next login.
                SharedPrefs.setUid(owner.context, newUid);
                // The same message 1002 that AccountManager.initModules sends.
                MessageDispatcher.sendEmpty(1002);
            }
        }
    }

}
