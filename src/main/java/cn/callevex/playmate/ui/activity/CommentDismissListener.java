/*
 * Dialog button from WebCommentListener that only dismisses the dialog, so the attached image
 * stays and the gallery is not opened.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.ui.widget.CommonDialog;

class CommentDismissListener implements CommonDialog.DialogButtonListener {
    final WebCommentListener owner;

    CommentDismissListener(WebCommentListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick2(CommonDialog dialog) {
        dialog.dismiss();
    }
}
