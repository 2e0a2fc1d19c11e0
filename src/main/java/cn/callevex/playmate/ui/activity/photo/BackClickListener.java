/*
 * Closes the album screen by finishing the activity when the back button is clicked, with nothing
 * else done.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MyPhotoAlbumActivity activity;

    BackClickListener(MyPhotoAlbumActivity myPhotoAlbumActivity) {
        this.activity = myPhotoAlbumActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
