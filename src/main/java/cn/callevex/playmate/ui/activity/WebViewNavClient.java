/*
 * Decides where WebViewActivity's navigations go. When bridged is set, network URLs that isAppPage
 * rejects open outside the app through ACTION_VIEW, and the WebView does not load them. Any other
 * navigation first adds a close button to the title bar, only once, then leaves loading to the
 * default client.
 */
package cn.callevex.playmate.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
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
        if (activity.bridged && URLUtil.isNetworkUrl(url) && !WebViewActivity.isAppPage(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        if (activity.placeholderView == null){
            activity.placeholderView = activity.titleBar.addLeftButton("", R.drawable.title_close_selector, new TitleCloseListener(this));
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
