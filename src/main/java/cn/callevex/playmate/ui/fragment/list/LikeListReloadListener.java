/*
 * Full reload: resets page to 0, clears items, shows the loading view and requests the first page
 * again.
 */
package cn.callevex.playmate.ui.fragment.list;

import cn.callevex.playmate.callback.Trigger;

class LikeListReloadListener implements Trigger {
    final LikeListFragment fragment;

    LikeListReloadListener(LikeListFragment fragment) {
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
