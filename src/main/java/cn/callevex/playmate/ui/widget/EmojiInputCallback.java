/*
 * Connects an emoji panel to a comment input field: a selected emoji is inserted at the cursor,
 * and the panel's delete key removes either a whole bracketed token or one character before the
 * cursor.
 */
package cn.callevex.playmate.ui.widget;

import android.text.SpannableString;

import cn.callevex.playmate.widget.emoji.EmojiPanel;

class EmojiInputCallback implements EmojiPanel.OnEmojiSelectedListener {
    final CommentView commentView;

    EmojiInputCallback(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onDelete() {
        int position = commentView.inputComment.getSelectionStart();
        String unicodeStr = commentView.inputComment.getText().toString();
        // Nothing is deleted when the cursor is at the start of the text.
        if (position > 0) {
            // Checks the single character just before the cursor for a closing ']'.
            if ("]".equals(unicodeStr.substring(
                    position - 1, position))) {
                int fromIndex;
                // A ']' before the cursor means a bracketed code may end there, so everything from
                // the nearest '[' up to the cursor goes; e.g. "hi[smile]" with the cursor at 9
                // finds '[' at 2 and deletes 2..9, leaving "hi". Without any '[', only the ']' is
                // removed.
                if ((fromIndex = unicodeStr.lastIndexOf("[", position - 1)) != -1) {
                    commentView.inputComment.getText().delete(fromIndex, position);
                } else {
                    commentView.inputComment.getText().delete(position - 1, position);
                }
            } else {
                commentView.inputComment.getText().delete(position - 1, position);
            }
        }
    }

    @Override
    public void onEmojiSelected(SpannableString emoji) {
        // Inserts at the cursor position.
        commentView.inputComment.getText().insert(commentView.inputComment.getSelectionStart(), emoji);
    }
}
