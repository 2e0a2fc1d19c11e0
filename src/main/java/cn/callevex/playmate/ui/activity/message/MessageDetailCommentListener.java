/*
 * Connects the comment input widget to the message detail screen. Typed text goes to
 * sendTextMessage, and the picture button opens the image picker, whose chosen path is handled by
 * ImageChosenListener.
 */
package cn.callevex.playmate.ui.activity.message;

import android.widget.ImageView;

import cn.callevex.playmate.ui.widget.CommentView;
import cn.callevex.playmate.util.PhotoChooser;

class MessageDetailCommentListener implements CommentView.CommentListener {
    final MessageDetailActivity activity;
    MessageDetailCommentListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendComment(CharSequence comment) {
        activity.sendTextMessage(comment.toString());
    }

    @Override
    public void onChoosePicClick(ImageView chooseButton) {
        PhotoChooser.openImageUrlActivityWithCallback(activity, new ImageChosenListener(this));
    }

    /**
     * Toggling the original text needs no handling here.
     */
    @Override
    public void onOriginalTextToggled(int newSize) {

    }
}
