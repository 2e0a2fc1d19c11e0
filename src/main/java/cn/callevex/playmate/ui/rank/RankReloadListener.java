/*
 * Retry trigger for the status view: refreshing is set so that loadData skips its unchanged-tab
 * check, then cleared once the request has been sent.
 */
package cn.callevex.playmate.ui.rank;

import cn.callevex.playmate.callback.Trigger;

class RankReloadListener implements Trigger {
    final RankFragment fragment;

    RankReloadListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void fire() {
        fragment.refreshing = true;
        fragment.items.clear();
        fragment.loadData();
        fragment.refreshing = false;
    }
}
