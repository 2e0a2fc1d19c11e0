package cn.callevex.playmate.ui.fragment.list;

import cn.callevex.playmate.callback.Trigger;

/**
 * Retries the same page that the scroll listener already advanced to. page and items are left
 * unchanged.
 */
class BelikeListRefreshListener implements Trigger {
    final BelikeListFragment fragment;

    BelikeListRefreshListener(BelikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.loadData();
    }
}
