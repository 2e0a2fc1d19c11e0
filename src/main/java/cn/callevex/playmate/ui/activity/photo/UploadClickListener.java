/*
 * Starts the upload chain: a click opens the image picker through PhotoChooser, and
 * UploadUrlCallback compresses and uploads the chosen path.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

import cn.callevex.playmate.util.PhotoChooser;

class UploadClickListener implements View.OnClickListener {
    final MyPhotoAlbumActivity activity;

    UploadClickListener(MyPhotoAlbumActivity myPhotoAlbumActivity) {
        this.activity = myPhotoAlbumActivity;
    }

    @Override
    public void onClick(View view) {
        PhotoChooser.openImageUrlActivityWithCallback(this.activity, new UploadUrlCallback(this));
    }
}
