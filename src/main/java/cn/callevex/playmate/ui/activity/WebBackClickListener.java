/*
 * Back button for WebViewActivity. It clears the comment input, then steps back in the WebView's
 * history, and it finishes the activity only when there is no page to go back to.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentView.resetInput();
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
