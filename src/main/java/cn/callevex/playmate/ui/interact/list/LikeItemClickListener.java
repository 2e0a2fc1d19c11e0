/*
 * Opens the home page of the user shown in a like-list row. The adapter binds one instance to both
 * the avatar and the whole row, so either tap leads to the same page.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.model.PhotoResult.PhotoItem;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

/**
 *  Represents click listener on the each list item.
 */
class LikeItemClickListener implements View.OnClickListener {
    final LikeOrHiAdapter adapter;
    final PhotoItem item;

    LikeItemClickListener(LikeOrHiAdapter adapter, PhotoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UserHomePageActivity.start(adapter.inflater.getContext(), item.uid + "");
    }
}
