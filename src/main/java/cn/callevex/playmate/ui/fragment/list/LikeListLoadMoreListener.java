package cn.callevex.playmate.ui.fragment.list;

import cn.callevex.playmate.callback.Trigger;

/**
 * Footer retry. It fetches the current page again, which the scroll listener had already advanced,
 * and keeps items.
 */
class LikeListLoadMoreListener implements Trigger {
    final LikeListFragment fragment;

    LikeListLoadMoreListener(LikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.loadData();
    }
}
