/*
 * Reloads the search with the current gender, province, city and game filters, showing the loading
 * view first. Unlike SearchReloadListener, it leaves pageIndex and the users list as they are.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.callback.Trigger;

class SearchRefreshListener implements Trigger {
    final SearchFragment host;

    SearchRefreshListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void fire() {
        host.loadingView.showLoading();

        host.loadFiltered(host.gender, host.province, host.city, host.gameId);
    }
}
