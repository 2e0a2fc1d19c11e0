/*
 * Runnable posted by JsCallAndroid.callPlaymateRankPage; it starts PlaymateRankActivity from the
 * bridge's activity with a null bundle on the UI thread.
 */
package cn.callevex.playmate.config;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.PlaymateRankActivity;

class OpenRankTask implements Runnable {
    final JsCallAndroid jsCall;

    OpenRankTask(JsCallAndroid jsCall) {
        this.jsCall = jsCall;
    }

    @Override
    public void run() {
        ActivityNavigator.start(jsCall.activity, PlaymateRankActivity.class, null);
    }
}
