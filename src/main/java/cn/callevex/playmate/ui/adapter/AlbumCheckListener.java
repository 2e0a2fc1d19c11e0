/*
 * Handles a tap on an album tile in selectable mode by toggling the photo's blocked flag, swapping
 * the checkbox image to match and logging a tagged message.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.util.LogUtils;

class AlbumCheckListener implements View.OnClickListener {
    final PhotoAlbumAdapter adapter;
    final Photo photo;
    final PhotoAlbumAdapter.AlbumViewHolder holder;

    AlbumCheckListener(PhotoAlbumAdapter adapter, Photo photo, PhotoAlbumAdapter.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.photo = photo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The state is kept on the Photo itself rather than on the view, so it stays with the item
        // in the adapter's list when holders are reused.
        if (photo.blocked) {
            LogUtils.logErrorWithTag("PhotoAlbumAdapter", "取消了～");
            photo.blocked = false;
            holder.checkView.setBackgroundResource(R.drawable.ico_checkbox_photo_off);
        } else {
            LogUtils.logErrorWithTag("PhotoAlbumAdapter", "选中了～");
            photo.blocked = true;
            holder.checkView.setBackgroundResource(R.drawable.ico_checkbox_on);
        }
    }
}
