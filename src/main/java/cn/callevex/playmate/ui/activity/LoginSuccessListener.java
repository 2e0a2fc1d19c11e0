/*
 * Message listener that calls the page's onLoginSuccess JavaScript function in WebViewActivity's
 * WebView for any message it receives. The message id and arguments are ignored.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class LoginSuccessListener extends MessageDispatcher.MessageAdapter {
    final WebViewActivity activity;

    LoginSuccessListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(int id, int subId, int param, Object other) {
        activity.webView.loadUrl("javascript:onLoginSuccess()");
    }
}
