/*
 * Footer-loader trigger that calls the fragment's loadData, which requests only if the tab has
 * changed.
 */
package cn.callevex.playmate.ui.rank;

import cn.callevex.playmate.callback.Trigger;

class RankRefreshListener implements Trigger {
    final RankFragment fragment;

    RankRefreshListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.loadData();
    }
}
