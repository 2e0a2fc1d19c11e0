/*
 * Keeps like counts in the search results current.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.PagedLikes;

class SearchItemUpdateListener extends MessageDispatcher.MessageAdapter {
    final SearchFragment host;

    SearchItemUpdateListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onMessage(int messageId, int i1, int i2, Object msg) {
        // Here i1 is the uid and i2 the new like count. Every row with that uid is updated, not
        // just the first, and the adapter is notified once per match. An unknown uid leaves the
        // list unchanged.
        for (int i = 0; i < host.users.size(); i++) {
            PagedLikes.LikeRecord user = host.users.get(i);
            if (i1 == user.uid) {
                user.likeCount = i2;
                host.resultAdapter.notifyDataSetChanged();
            }
        }
    }
}
