/*
 * Chrome client for WebViewActivity that moves full-screen web video into videoContainer and back,
 * shows load progress in the progress bar, and copies the page title to the title bar.
 * onShowCustomView stores the video view in activity.customView and its callback in viewCallback.
 * onHideCustomView uses both and then clears the view, so a hide only takes effect after a show.
 */
package cn.callevex.playmate.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.callevex.playmate.util.LogUtils;

class CustomViewChromeClient extends WebChromeClient {
    /**
     * Set only when a custom view is accepted. onHideCustomView reaches it only while customView
     * is non-null.
     */
    private CustomViewCallback viewCallback;
    final WebViewActivity activity;

    CustomViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideCustomView() {
        // With no custom view shown there is nothing to restore, so the call does nothing.
        if (activity.customView != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            activity.customView.setVisibility(View.VISIBLE);
            activity.videoContainer.removeView(activity.customView);
            activity.customView = null;
            activity.videoContainer.setVisibility(View.GONE);
            // Tells the WebView its custom view is gone, after the view has been detached and
            // customView cleared.
            viewCallback.onCustomViewHidden();
            activity.webContainer.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // For example, 40 shows the bar at 40, and 100 hides it until a later load reports a value
        // below 100.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() != View.VISIBLE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtils.logVerboseWithTag("WebViewActivity", "onReceivedTitle:" + title);
        activity.titleBar.setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Orientation and fullscreen are applied before the duplicate check, so they also take
        // effect when a second view is refused.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only one custom view is kept at a time. A second one is rejected by reporting it hidden
        // straight away.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.videoContainer.addView(view);
        activity.customView = view;
        viewCallback = callback;
        activity.videoContainer.setVisibility(View.VISIBLE);
        activity.webContainer.setVisibility(View.INVISIBLE);
    }
}
