/*
 * Application subclass that sets up app-wide services when the process starts. onCreate first
 * publishes itself as the static instance. It then initializes the dispatcher, account, message
 * database, SDKs, analytics and sharing, starts SocketService, and last registers three dispatcher
 * handlers. The handlers and network callbacks in this package get their Context through
 * getInstance, so they depend on onCreate having run. The memory callbacks only log.
 */
package cn.callevex.playmate;

import android.app.Application;
import android.content.Intent;

import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.socket.SocketService;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.LogUtils;
import cn.sharesdk.framework.ShareSDK;

import com.thirdparty.sdk.SdkManager;
import com.thirdparty.sdk.SdkMode;

public class PlaymateApp extends Application {

    /**
     * Set in onCreate, and null until the framework calls it.
     */
    private static PlaymateApp instance;

    public static PlaymateApp getInstance() {
        return instance;
    }

    private void registerHandlers() {
        MessageDispatcher.addListener(1002, this, new TokenRefreshHandler(this));
        MessageDispatcher.addListener(1014, this, new LoginConflictHandler(this));
        MessageDispatcher.addListener(3000, this, new SdkRefreshHandler(this));
    }

    private void initSdks() {
        AppUtils.loadVersionInfo(this);
        MessageDispatcher.init(this);

        AccountManager.getInstance().setupAccount(this);

        MessageDBManager.getInstance();

        SdkManager.getInstance(this).setMode(SdkMode.NORMAL);

        LogUtils.setDebugMode(true);
        Analytics.initAnalytics(this);

        ShareSDK.initSDK(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so the getInstance call in the startService line below and in
        // the registered handlers returns a non-null Context.
        PlaymateApp.instance = this;

        initSdks();
        startService(new Intent(PlaymateApp.this.getInstance(), SocketService.class));

        // Runs after initSdks, so MessageDispatcher.init has already been called when the
        // listeners are added.
        registerHandlers();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        LogUtils.logInfo("----------onLowMemory----------");

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        LogUtils.logInfo("----------onTrimMemory------v" + level + "----");
    }
}
