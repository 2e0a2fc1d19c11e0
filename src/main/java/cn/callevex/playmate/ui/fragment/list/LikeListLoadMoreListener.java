package cn.callevex.playmate.ui.fragment.list;

import cn.callevex.playmate.callback.Trigger;

/**
 * Footer retry. It fetches the page that failed, which the data callback stepped back from, and
 * keeps items.
 */
class LikeListLoadMoreListener implements Trigger {
    final LikeListFragment fragment;

    LikeListLoadMoreListener(LikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.page++;
        fragment.loadData();
    }
}
