/*
 * Handles a tap on a search row's like checkbox. It calls UserActions.fetchUserProfile for the
 * record's uid with a SearchLikeResponseCallback that reads the adapter, record and row holder
 * back through this listener.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.model.PagedLikes;

class SearchLikeClickListener implements View.OnClickListener {
    final SearchUserAdapter adapter;
    final PagedLikes.LikeRecord item;
    final SearchUserAdapter.SearchUserHolder realHolder;

    SearchLikeClickListener(SearchUserAdapter adapter, PagedLikes.LikeRecord item, SearchUserAdapter.SearchUserHolder realHolder) {
        this.adapter = adapter;
        this.item = item;
        this.realHolder = realHolder;
    }

    @Override
    public void onClick(View v) {
        UserActions.fetchUserProfile(adapter.context, String.valueOf(item.uid), new SearchLikeResponseCallback(this));
    }
}
