/*
 * Opens the home page of the liked user whose grid tile was tapped, turning the numeric uid into a
 * string for the String parameter of start.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class AvatarClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final PagedLikes.LikedUser item;

    AvatarClickListener(PhotoGridAdapter adapter, PagedLikes.LikedUser item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UserHomePageActivity.start(adapter.context, item.uid + "");
    }
}
