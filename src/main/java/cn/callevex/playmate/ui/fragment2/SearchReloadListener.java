/*
 * Restarts the filtered search from the first page.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.callback.Trigger;
import cn.callevex.playmate.util.LogUtils;

class SearchReloadListener implements Trigger {
    final SearchFragment host;

    SearchReloadListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void fire() {
        host.loadingView.showLoading();
        LogUtils.logErrorWithTag("SearchFragment", "reload~~~", new Object[0]);
        // Resetting the page and clearing the list before loading makes the results replace the
        // old rows instead of following them.
        host.pageIndex = 0;
        host.users.clear();
        host.loadFiltered(host.gender, host.province, host.city, host.gameId);
    }
}
