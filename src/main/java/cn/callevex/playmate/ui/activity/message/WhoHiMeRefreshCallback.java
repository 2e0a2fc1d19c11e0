/*
 * Callback that refreshes the WhoHiMe screen's UI when a request succeeds. On failure the screen
 * is left as it is.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.callevex.playmate.callback.ResultListener;

class WhoHiMeRefreshCallback implements ResultListener {
    final WhoHiMeActivity activity;
    WhoHiMeRefreshCallback(WhoHiMeActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(Object object) {
        activity.refreshUi();
    }
    public void onFailure() {
    }
}
