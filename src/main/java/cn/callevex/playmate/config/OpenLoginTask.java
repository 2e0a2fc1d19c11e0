/*
 * Runnable posted by JsCallAndroid.callLogin that opens LoginViewActivity from the bridge's
 * activity, with no extras, once the WebView runs it.
 */
package cn.callevex.playmate.config;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;

class OpenLoginTask implements Runnable {
    final JsCallAndroid jsCall;

    OpenLoginTask(JsCallAndroid jsCall) {
        this.jsCall = jsCall;
    }

    @Override
    public void run() {
        ActivityNavigator.start(jsCall.activity, LoginViewActivity.class, null);
    }


}
