/*
 * Text watcher on the comment input that turns the right-hand button into a wide send button while
 * there is text, and back into a narrow icon-backed button with no label when the text is empty.
 */
package cn.callevex.playmate.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.AppUtils;

class SendButtonWatcher implements TextWatcher {
    final CommentView commentView;

    SendButtonWatcher(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so each keystroke reapplies label, background and width; the
        // widths are given in dp, 60 for send and 28 for the icon, and converted through AppUtils
        // for this screen.
        if (!TextUtils.isEmpty(s)) {
            commentView.rightImageView.setText(R.string.playmate_send);
            commentView.rightImageView.setBackgroundResource(R.drawable.btn_yellow_selector);
            commentView.rightImageView.setWidth(AppUtils.dpToPx(commentView.context, 60.0F));
            commentView.rightImageView.invalidate();
        } else {
            commentView.rightImageView.setText("");
            commentView.rightImageView.setBackgroundResource(R.drawable.ico_input_pic);
            commentView.rightImageView.setWidth(AppUtils.dpToPx(commentView.context, 28.0F));
            commentView.rightImageView.invalidate();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
