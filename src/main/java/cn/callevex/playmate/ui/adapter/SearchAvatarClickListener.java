/*
 * Forwards an avatar tap in the search list to the adapter's OnItemActionListener with the bound
 * adapter position and the record's uid; it is only attached when that listener is set.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.model.PagedLikes;

class SearchAvatarClickListener implements View.OnClickListener {
    final SearchUserAdapter adapter;
    final int position;
    final PagedLikes.LikeRecord item;

    SearchAvatarClickListener(SearchUserAdapter adapter, int position, PagedLikes.LikeRecord item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.itemActionListener.onItemAction(position, item.uid);
    }
}
