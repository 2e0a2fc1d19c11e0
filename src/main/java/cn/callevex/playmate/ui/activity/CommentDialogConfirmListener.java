/*
 * Confirm button of the dialog WebCommentListener shows when a comment image is already attached.
 * It closes the dialog, then opens the gallery from WebViewActivity so the user can pick another
 * image.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.CameraUtils;

class CommentDialogConfirmListener implements CommonDialog.DialogButtonListener {
    final WebCommentListener owner;

    CommentDialogConfirmListener(WebCommentListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(CommonDialog dialog) {
        dialog.dismiss();
        CameraUtils.openGallery(owner.activity);
    }
}
