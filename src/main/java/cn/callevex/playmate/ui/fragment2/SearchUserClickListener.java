/*
 * Opens a user's home page from a search result row.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.ui.activity.UserHomePageActivity;
import cn.callevex.playmate.ui.adapter.SearchUserAdapter;

class SearchUserClickListener implements SearchUserAdapter.OnItemActionListener {
    final SearchFragment host;

    SearchUserClickListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemAction(int action, long uid) {
        // The action code is ignored, so every item action does the same thing; the numeric uid is
        // passed on as a string.
        UserHomePageActivity.start(host.getContext(), String.valueOf(uid));
    }
}
