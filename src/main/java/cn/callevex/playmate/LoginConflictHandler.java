/*
 * Handles the dispatcher message that PlaymateApp registers under ID 1014. It logs that the
 * account logged in on another device and passes a null AccessToken to AccountManager.saveSession,
 * with the application instance as the Context.
 */
package cn.callevex.playmate;

import android.content.Context;

import cn.talrolor.api.oauth.AccessToken;
import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;

class LoginConflictHandler extends MessageDispatcher.MessageAdapter {

    final PlaymateApp app;

    LoginConflictHandler(PlaymateApp app) {
        this.app = app;
    }

    @Override
    public void onMessage(int messageId, int arg1, int arg2, Object result) {
        LogUtils.logInfo("You login on the other device.");
        AccountManager.saveSession((Context) PlaymateApp.getInstance(), (AccessToken) null);

    }

}
