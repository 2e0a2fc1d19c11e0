/*
 * Forwards a tap on a search row's basic-info area to OnItemActionListener with the adapter
 * position and uid. For items[0] the position passed is 1, because the header takes position 0.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.model.PagedLikes;

class SearchItemClickListener implements View.OnClickListener {
    final SearchUserAdapter adapter;
    final int position;
    final PagedLikes.LikeRecord item;

    SearchItemClickListener(SearchUserAdapter adapter, int position, PagedLikes.LikeRecord item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.itemActionListener.onItemAction(position, item.uid);
    }
}
