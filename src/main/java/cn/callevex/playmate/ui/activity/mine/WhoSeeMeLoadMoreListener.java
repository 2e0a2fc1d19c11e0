/*
 * Footer callback that requests the page pageIndex currently names, without changing the index or
 * the list.
 */
package cn.callevex.playmate.ui.activity.mine;

import cn.callevex.playmate.callback.Trigger;

class WhoSeeMeLoadMoreListener implements Trigger {

    final WhoSeeMeActivity activity;

    WhoSeeMeLoadMoreListener(WhoSeeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fire() {
        activity.loadPage();
    }

}
