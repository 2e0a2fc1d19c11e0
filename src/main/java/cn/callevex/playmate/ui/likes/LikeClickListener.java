/*
 * When a LikeAdapter row or avatar is clicked, it starts UserHomePageActivity for that entry's
 * uid, converted to a string. A null item, given to the footer row, makes the click a no-op.
 */
package cn.callevex.playmate.ui.likes;

import android.view.View;

import cn.callevex.playmate.model.PhotoResult;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class LikeClickListener implements View.OnClickListener {
    final LikeAdapter adapter;
    final PhotoResult.PhotoItem item;

    LikeClickListener(LikeAdapter adapter, PhotoResult.PhotoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            UserHomePageActivity.start(adapter.context, "" + item.uid);
        }
    }
}
