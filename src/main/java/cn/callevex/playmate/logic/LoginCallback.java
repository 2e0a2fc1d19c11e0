/*
 * Receives the profile requested by MatchCache.loadUser. When the requested id is the account
 * currently logged in, the profile replaces cache.userInfo and drives follow-up work: an
 * active-account hand-off, the stored user status, the delayed complete-info prompt and two
 * dispatcher messages. Profiles for other ids are only passed on to the callback.
 */
package cn.callevex.playmate.logic;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;

import org.json.JSONObject;

class LoginCallback extends AuthenticatedTask<UserProfile> {
    final MatchCache cache;
    final String userId;
    final ResultListener callback;

    LoginCallback(MatchCache cache, String userId, ResultListener callback) {
        this.cache = cache;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onError(ErrorCodeException e) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess(UserProfile mUser) {
        if (mUser == null || !mUser.isSuccess()) {
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            if (!TextUtils.isEmpty(userId) && userId.equals(AccountManager.getUserId(PlaymateApp.getInstance()))) {
                cache.userInfo = mUser;

                // When accountActive is set, AccountHandler takes over and the method returns
                // before the callback is notified, so the caller gets neither success nor failure.
                if (cache.userInfo.accountActive) {
                    AccountHandler.onAccountActive(MatchCache.appContext);
                    return;
                }
                if (!TextUtils.isEmpty(cache.userInfo.sex)) {
                    // A sex of 男 stores status 1 and any other non-empty value stores 2; an empty
                    // sex leaves the stored status unchanged.
                    SharedPrefs.setUserStatus(MatchCache.appContext, "男".equals(cache.userInfo.sex) ? 1 : 2);
                }
                cache.scheduleCompleteInfoPrompt();
                MessageDispatcher.sendEmpty(2002);
                MessageDispatcher.sendEmpty(2005);
            }

            if (callback != null) {
                callback.onSuccess(mUser);
            }
        }
    }

    @Override
    public UserProfile parse(JSONObject json) {
        return UserProfile.parse(json);
    }
}
