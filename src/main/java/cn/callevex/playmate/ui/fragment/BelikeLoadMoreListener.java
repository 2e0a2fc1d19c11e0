/*
 * Restarts the list: page goes back to 0, items are emptied, the full loading view is shown, and
 * page 0 is fetched again.
 */
package cn.callevex.playmate.ui.fragment;

import cn.callevex.playmate.callback.Trigger;

class BelikeLoadMoreListener implements Trigger {
    final BelikeFragment fragment;

    BelikeLoadMoreListener(BelikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.page = 0;
        fragment.items.clear();
        fragment.loadingView.showLoading();
        fragment.loadData();
    }
}
