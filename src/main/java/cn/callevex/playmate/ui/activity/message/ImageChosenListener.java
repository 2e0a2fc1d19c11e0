/*
 * Receives the image path chosen in the picker that MessageDetailCommentListener opens. It logs
 * the path and passes it to the detail activity's sendEncodedMessage to be sent.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.callevex.playmate.ui.activity.photo.ImageUrlActivity;
import cn.callevex.playmate.util.LogUtils;

class ImageChosenListener implements ImageUrlActivity.PathCallback {
    final MessageDetailCommentListener listener;
    ImageChosenListener(MessageDetailCommentListener listener) {
        this.listener = listener;
    }
    @Override
    public void onPathSelected(String path) {
        LogUtils.logError("Choose: " + path);
        listener.activity.sendEncodedMessage(path);
    }

}
