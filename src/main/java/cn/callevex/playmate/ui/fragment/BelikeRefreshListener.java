package cn.callevex.playmate.ui.fragment;

import cn.callevex.playmate.callback.Trigger;

/**
 * Retries the page that failed. The data callback stepped page back from it, so it is advanced
 * again here.
 */
class BelikeRefreshListener implements Trigger {
    final BelikeFragment fragment;

    BelikeRefreshListener(BelikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.page++;
        fragment.loadData();
    }
}
