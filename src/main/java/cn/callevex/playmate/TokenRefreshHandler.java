/*
 * Dispatcher handler registered under ID 1002 that forwards the stored session to SocketService.
 * On each message it builds an Intent with the action socket.service.token.refresh and puts the
 * session from AccountManager.getSession in the token extra. It then starts the service with that
 * Intent and ignores the message arguments.
 */
package cn.callevex.playmate;

import android.content.Intent;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.socket.SocketService;

class TokenRefreshHandler extends MessageDispatcher.MessageAdapter {

    final PlaymateApp app;

    TokenRefreshHandler(PlaymateApp app) {
        this.app = app;
    }

    @Override
    public void onMessage(int messageId, int arg1, int arg2, Object result) {
        Intent intent = new Intent(PlaymateApp.getInstance(), SocketService.class);
        intent.setAction("socket.service.token.refresh");
        intent.putExtra("token", AccountManager.getSession(PlaymateApp.getInstance()));
        app.startService(intent);
    }

}
