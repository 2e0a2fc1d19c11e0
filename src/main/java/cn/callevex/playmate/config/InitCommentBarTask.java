/*
 * Runnable posted by JsCallAndroid.initCommentBar that configures the hosting WebViewActivity's
 * comment bar on the UI thread with the comment id, a mode and optional prefilled text.
 */
package cn.callevex.playmate.config;

import cn.callevex.playmate.ui.activity.WebViewActivity;
import cn.callevex.playmate.ui.widget.CommentView;
import cn.callevex.playmate.util.LogUtils;

class InitCommentBarTask implements Runnable {
    final String commentId;
    final String type;
    final String content;
    final JsCallAndroid jsCall;


    InitCommentBarTask(JsCallAndroid jsCall, String commentId, String type, String content) {
        this.jsCall = jsCall;
        this.commentId = commentId;
        this.type = type;
        this.content = content;
    }

    @Override
    public void run() {
        // The unchecked cast relies on initCommentBar posting this task only for a
        // WebViewActivity.
        CommentView commentView = ((WebViewActivity) jsCall.activity).getCommentView();
        ((WebViewActivity) jsCall.activity).setExtraTag(commentId);
        LogUtils.logErrorWithTag(JsCallAndroid.TAG, "type" + type);
        // Mode "2" also seeds the original text before the mode is applied; a type that is not a
        // decimal integer makes parseInt throw NumberFormatException.
        if (type.equals("2")) {
            commentView.setOriginalText(content);
        }
        commentView.setMode(Integer.parseInt(type));

    }
}
