package cn.callevex.playmate.ui.fragment;

import cn.callevex.playmate.callback.Trigger;

/**
 * Retries the current page. The scroll listener has already advanced page, so this fetches the
 * page that failed.
 */
class BelikeRefreshListener implements Trigger {
    final BelikeFragment fragment;

    BelikeRefreshListener(BelikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.loadData();
    }
}
