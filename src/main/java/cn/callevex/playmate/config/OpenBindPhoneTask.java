/*
 * Runnable posted by JsCallAndroid.callBindPhonePage that, on the UI thread, starts the
 * phone-binding settings screen from the bridge's activity with no extras.
 */
package cn.callevex.playmate.config;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.mine.settings.SettingBindActivity;

class OpenBindPhoneTask implements Runnable {
    final JsCallAndroid jsCall;

    OpenBindPhoneTask(JsCallAndroid jsCall) {
        this.jsCall = jsCall;
    }

    @Override
    public void run() {
        ActivityNavigator.start(jsCall.activity, SettingBindActivity.class, null);
    }
}
