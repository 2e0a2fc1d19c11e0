/*
 * Opens the home page of the clicked entry's user, passing uid as a string through the adapter's
 * context. The footer row gets a null item, so clicks there do nothing.
 */
package cn.callevex.playmate.ui.likes;

import android.view.View;

import cn.callevex.playmate.model.PhotoResult;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class BeLikedClickListener implements View.OnClickListener {
    final BeLikedAdapter adapter;
    final PhotoResult.PhotoItem item;

    BeLikedClickListener(BeLikedAdapter adapter, PhotoResult.PhotoItem item) {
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
