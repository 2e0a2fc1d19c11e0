package cn.callevex.playmate.ui.fragment.list;

import cn.callevex.playmate.callback.Trigger;

/**
 * Retries the page that failed, which the data callback stepped page back from. Items are left
 * unchanged.
 */
class BelikeListRefreshListener implements Trigger {
    final BelikeListFragment fragment;

    BelikeListRefreshListener(BelikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.page++;
        fragment.loadData();
    }
}
