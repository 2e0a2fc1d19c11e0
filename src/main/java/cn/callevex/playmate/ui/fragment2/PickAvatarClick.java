/*
 * Opens the image picker on click and hands the chosen path to PickedImageCallback, which passes
 * it to the user center for clipping.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

import cn.callevex.playmate.util.PhotoChooser;

class PickAvatarClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    PickAvatarClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PhotoChooser.openImageUrlActivityWithCallback(fragment.getActivity(), new PickedImageCallback(this));
    }
}
