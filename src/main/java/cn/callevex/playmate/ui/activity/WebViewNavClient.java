package cn.callevex.playmate.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callevex.playmate.R;

class WebViewNavClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewNavClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The close action is added on the first in-page navigation only; placeholderView stops a
        // second one.
        if (activity.placeholderView == null){
            activity.placeholderView = activity.titleBar.addLeftButton("", R.drawable.title_close_selector, new TitleCloseListener(this));
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
