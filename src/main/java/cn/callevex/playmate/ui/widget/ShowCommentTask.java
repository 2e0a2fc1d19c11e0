/*
 * Runnable that makes the comment view's emoji layout visible, so a caller can post it to show the
 * layout later.
 */
package cn.callevex.playmate.ui.widget;

import android.view.View;

class ShowCommentTask implements Runnable {
    final CommentView commentView;

    ShowCommentTask(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void run() {
        commentView.emojiLayout.setVisibility(View.VISIBLE);
    }
}
