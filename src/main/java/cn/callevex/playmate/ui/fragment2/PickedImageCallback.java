/*
 * Receives the picked image path, logs it and passes it to the fragment's startClipImage. Any
 * exception is only printed to the stack trace, so the user sees no message.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.ui.activity.photo.ImageUrlActivity;
import cn.callevex.playmate.util.LogUtils;

class PickedImageCallback implements ImageUrlActivity.PathCallback {
    final PickAvatarClick click;
    PickedImageCallback(PickAvatarClick click) {
        this.click = click;
    }

    @Override
    public void onPathSelected(String imageurl) {
        try {
            LogUtils.logErrorWithTag("jh", "imageurl= " + imageurl);
            click.fragment.startClipImage(imageurl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
