/*
 * On any dispatched message it ignores the arguments. It rewinds paging to page 0, drops the
 * loaded photos and reloads from the start in normal grid mode.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class AlbumResetCallback extends MessageDispatcher.MessageAdapter {
    final MyPhotoAlbumActivity activity;

    AlbumResetCallback(MyPhotoAlbumActivity myPhotoAlbumActivity) {
        this.activity = myPhotoAlbumActivity;
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object obj) {
        this.activity.page = 0;
        this.activity.photos.clear();
        this.activity.loadPhotos(false);
    }
}
