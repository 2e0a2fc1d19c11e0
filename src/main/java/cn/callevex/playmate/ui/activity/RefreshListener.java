/*
 * Retry trigger for the page's LoadingView; firing it reruns loadData to fetch everything again.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.callback.Trigger;

class RefreshListener implements Trigger {

    final UserHomePageActivity activity;

    RefreshListener(UserHomePageActivity activity){
        this.activity = activity;
    }

    @Override
    public void fire() {
        activity.loadData();
    }
}
