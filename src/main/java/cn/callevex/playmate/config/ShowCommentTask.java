/*
 * Runnable posted by JsCallAndroid.callCommentBar that opens the WebViewActivity's comment input
 * on the UI thread.
 */
package cn.callevex.playmate.config;

import android.text.TextUtils;

import cn.callevex.playmate.ui.activity.WebViewActivity;

class ShowCommentTask implements Runnable {

    final String content;
    final JsCallAndroid jsCall;

    ShowCommentTask(JsCallAndroid jsCall, String content) {
        this.jsCall = jsCall;
        this.content = content;
    }

    @Override
    public void run() {
        // Non-empty content becomes a reply hint, while null or empty content falls back to the
        // default input. The cast relies on the instanceof check in callCommentBar.
        if (!TextUtils.isEmpty(content)) {
            ((WebViewActivity) jsCall.activity).getCommentView().setReplyHint(content);
        } else {
            ((WebViewActivity) jsCall.activity).getCommentView().showDefaultInput();
        }
    }
}
