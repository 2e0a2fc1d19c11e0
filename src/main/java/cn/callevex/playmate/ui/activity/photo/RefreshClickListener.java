/*
 * On click, shows the loading indicator and loads the album again from the current page, keeping
 * the page counter and the loaded photos.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyPhotoAlbumActivity activity;

    RefreshClickListener(MyPhotoAlbumActivity myPhotoAlbumActivity) {
        this.activity = myPhotoAlbumActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.busyIndicator.showLoading();
        this.activity.loadPhotos(false);
    }
}
