/*
 * When fired, shows the loading indicator, rewinds paging to 0, clears the loaded photos and
 * reloads the album from the first page in normal grid mode.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.callevex.playmate.callback.Trigger;

class RefreshListener implements Trigger {
    final MyPhotoAlbumActivity activity;

    RefreshListener(MyPhotoAlbumActivity myPhotoAlbumActivity) {
        this.activity = myPhotoAlbumActivity;
    }

    @Override
    public void fire() {
        this.activity.busyIndicator.showLoading();
        this.activity.page = 0;
        this.activity.photos.clear();
        this.activity.loadPhotos(false);
    }
}
