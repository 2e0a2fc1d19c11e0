/*
 * Runnable posted by JsCallAndroid.callCompleteUserInfoPage; when run on the UI thread, it opens
 * CompleteUserInfoActivity from the bridge's activity without a bundle.
 */
package cn.callevex.playmate.config;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.account.CompleteUserInfoActivity;

class OpenCompleteUserInfoTask implements Runnable {
    final JsCallAndroid jsCall;


    OpenCompleteUserInfoTask(JsCallAndroid jsCall) {
        this.jsCall = jsCall;
    }

    @Override
    public void run() {
        ActivityNavigator.start(jsCall.activity, CompleteUserInfoActivity.class, null);

    }
}
