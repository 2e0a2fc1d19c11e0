/*
 * Opens the full-screen image viewer at the tapped photo's position, passing the photo's uid, the
 * album name and a count taken from the adapter.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.ui.activity.photo.DisplayImageActivity;

class AlbumPhotoClickListener implements View.OnClickListener {
    final PhotoAlbumAdapter adapter;
    final int position;
    final Photo photo;

    AlbumPhotoClickListener(PhotoAlbumAdapter adapter, int position, Photo photo) {
        this.adapter = adapter;
        this.position = position;
        this.photo = photo;
    }

    @Override
    public void onClick(View view) {
        // The last argument is the item count, with a floor of 20: for 5 items it passes 20, and
        // for 35 it passes 35.
        DisplayImageActivity.startWithList(adapter.activity, position, photo.uid, adapter.albumName, adapter.items.size() > 20 ? adapter.items.size() : 20);
    }
}
