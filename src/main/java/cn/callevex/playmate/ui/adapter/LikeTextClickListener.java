/*
 * Handles a tap on one of the three like buttons in the rank header by casting the clicked view to
 * TextView and passing it, with that slot's user record, to RankAdapter.sendLike.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.model.LikedUserList;

class LikeTextClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser item;

    LikeTextClickListener(RankAdapter adapter, LikedUserList.LikedUser item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final TextView likeText = (TextView) v;
        adapter.sendLike(likeText, item);
    }
}
