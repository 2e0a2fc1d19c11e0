/*
 * Dispatcher handler registered by PlaymateApp under ID 3000. On any message it asks the
 * SdkManager singleton, obtained with the application Context, to refresh, and it ignores the
 * message arguments.
 */
package cn.callevex.playmate;

import cn.callevex.playmate.logic.server.MessageDispatcher;

import com.thirdparty.sdk.SdkManager;

class SdkRefreshHandler extends MessageDispatcher.MessageAdapter {

    final PlaymateApp app;

    SdkRefreshHandler(PlaymateApp app) {
        this.app = app;
    }

    @Override
    public void onMessage(int messageId, int arg1, int arg2, Object result) {
        SdkManager.getInstance(PlaymateApp.getInstance()).refresh();
    }

}
