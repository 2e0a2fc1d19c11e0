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
        if (position > 0) {
            // substring runs to the end of the text, so this matches only with the cursor at the
            // end after a ']'.
            if ("]".equals(unicodeStr.substring(
                    position - 1))) {
                int fromIndex;
                if ((fromIndex = unicodeStr.lastIndexOf("[")) != -1) {
                    // Removes from the last '[' up to the cursor as one token.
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
        // Appends at the end, whatever the cursor position.
        commentView.inputComment.append(emoji);
    }
}
