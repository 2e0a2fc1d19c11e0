/*
 * Dispatcher handler that restarts the user search from scratch. It resets to mode 0 and page 0,
 * empties the list, drops the footer and picks gender from the stored user status: status 1 gives
 * gender 2 with label 女, any other status gives 1 with label 男. It then clears the location filter
 * only and loads users.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;

class SearchGenderListener extends MessageDispatcher.MessageAdapter {
    final SearchFragment host;

    SearchGenderListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onMessage(int messageId, int i1, int i2, Object msg) {
        host.searchMode = 0;
        host.pageIndex = 0;
        host.users.clear();

        // Removes the footer before the reload so the emptied list shows no stale footer.
        host.resultAdapter.setFooterHolder((FooterViewHolder) null);

        if (SharedPrefs.getUserStatus(host.getContext()) == 1) {
            host.gender = 2;
            host.genderText.setText("女");
        } else {
            host.gender = 1;
            host.genderText.setText("男");
        }


        host.resetLocationFilter();
        host.loadUsers(host.gender);
    }
}
