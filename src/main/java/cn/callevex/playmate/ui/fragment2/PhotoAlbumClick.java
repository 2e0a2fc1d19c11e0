/*
 * Opens the album screen for the current user with uid and nickname taken from userInfo, so
 * userInfo must be non-null when the click happens.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

import cn.callevex.playmate.ui.activity.photo.MyPhotoAlbumActivity;

class PhotoAlbumClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    PhotoAlbumClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MyPhotoAlbumActivity.start(fragment.getContext(), fragment.userInfo.uid, fragment.userInfo.nickname);
    }
}
