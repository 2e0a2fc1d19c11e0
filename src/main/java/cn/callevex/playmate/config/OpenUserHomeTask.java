/*
 * Runnable posted by JsCallAndroid.callUserHomePage that passes the page-supplied user id
 * unchanged into UserHomePageActivity.start on the UI thread.
 */
package cn.callevex.playmate.config;

import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class OpenUserHomeTask implements Runnable {

    final String userId;
    final JsCallAndroid jsCall;

    OpenUserHomeTask(JsCallAndroid jsCall, String userId) {
        this.jsCall = jsCall;
        this.userId = userId;
    }

    @Override
    public void run() {
        UserHomePageActivity.start(jsCall.activity, userId);
    }
}
