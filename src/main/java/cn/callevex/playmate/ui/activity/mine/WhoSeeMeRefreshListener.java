/*
 * Retry action of the loading view: resets to page 0, empties the list, shows loading again and
 * requests the first page.
 */
package cn.callevex.playmate.ui.activity.mine;

import cn.callevex.playmate.callback.Trigger;

class WhoSeeMeRefreshListener implements Trigger {

    final WhoSeeMeActivity activity;

    WhoSeeMeRefreshListener(WhoSeeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fire() {
        activity.pageIndex = 0;
        activity.items.clear();
        activity.stateView.showLoading();
        activity.loadPage();
    }
}
