/*
 * Touch handler for a comment view that passes each event to the view's input field and then
 * switches the comment view to its default input mode.
 */
package cn.callevex.playmate.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {
    final CommentView commentView;

    CommentTouchListener(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        commentView.inputComment.onTouchEvent(event);
        commentView.showDefaultInput();
        // Returning true marks the touch as handled, so the touched view's own onTouchEvent is not
        // called.
        return true;
    }
}
