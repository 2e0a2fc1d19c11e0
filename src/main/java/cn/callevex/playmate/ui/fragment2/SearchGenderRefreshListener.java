/*
 * Same reset as SearchGenderListener: mode 0, page 0, empty list, no footer and gender taken from
 * the user status. The difference is that it calls resetAllFilters instead of clearing only the
 * location filter, then reloads users for that gender.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;

class SearchGenderRefreshListener extends MessageDispatcher.MessageAdapter {
    final SearchFragment host;

    SearchGenderRefreshListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onMessage(int messageId, int i1, int i2, Object msg) {
        host.searchMode = 0;
        host.pageIndex = 0;
        host.users.clear();

        host.resultAdapter.setFooterHolder((FooterViewHolder) null);

        // For example, status 1 sets gender 2 and shows 女; status 0 sets gender 1 and shows 男.
        if (SharedPrefs.getUserStatus(host.getContext()) == 1) {
            host.gender = 2;
            host.genderText.setText("女");
        } else {
            host.gender = 1;
            host.genderText.setText("男");
        }


        host.resetAllFilters();
        host.loadUsers(host.gender);
    }
}
