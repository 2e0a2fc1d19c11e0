/*
 * Shows a web page in a WebView, loading the URL passed as the url extra. setupWebView turns on
 * JavaScript and attaches the jsCall bridge only when the page is on the app's web host. It also
 * installs a chrome client for full-screen custom views and a navigation client. bindListeners
 * then wires downloads, the title bar's back button and the comment bar. A login message listener
 * is registered on create and removed on destroy. Back presses leave full screen first, then walk
 * web history, then close. Picked images come back through onActivityResult to be uploaded and
 * previewed in the comment bar.
 */
package cn.callevex.playmate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.config.JsCallAndroid;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.PortraitUploader;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.widget.CommentView;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.TitleBar;
import cn.callevex.playmate.util.BitmapUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.PathUtils;

public class WebViewActivity extends Activity implements DownloadListener{
    TitleBar titleBar;
    WebView webView;
    private String url;
    ProgressBar progressBar;

    CommentView commentView;
    FrameLayout videoContainer;
    View customView;
    RelativeLayout webContainer;
    String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.activity_webview_content);
        commentView = (CommentView) findViewById(R.id.bottom_bar);
        videoContainer = (FrameLayout) findViewById(R.id.video_view);
        webContainer = (RelativeLayout)findViewById(R.id.webview_container);
        progressBar = (ProgressBar) findViewById(R.id.activity_webview_progressbar);

        url = getIntent().getStringExtra("url");

        // setupWebView must run first, because it sets bridged and creates chromeClient, which
        // exitFullScreen calls.
        setupWebView();
        bindListeners();
        webView.setOnTouchListener(new WebViewTouchListener(this));

        loadInitialData();
    }

    private void bindListeners(){
        webView.setDownloadListener(this);
        titleBar.setOnLeftBtClickListener(new WebBackClickListener(this));
        commentView.setmCommentListener(new WebCommentListener(this));
    }

    private WebChromeClient chromeClient;
    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 用来使得WebView中的网页自适应手机屏幕
        webView.getSettings().setUseWideViewPort(true);

        // The "jsCall" bridge hands out the session, so only a page of the app's own web host gets
        // it; WebViewNavClient then sends links to other sites to the browser.
        bridged = isAppPage(url);
        if (bridged) {
            webView.addJavascriptInterface(new JsCallAndroid(this, webView), "jsCall");
        }

        chromeClient = new CustomViewChromeClient(this);


        webView.setWebChromeClient(chromeClient);


        webView.setWebViewClient(new WebViewNavClient(this));
        webView.loadUrl(url);
    }

    /**
     * Decided once from the starting URL; pages reached later by navigation do not change it.
     */
    boolean bridged;

    static boolean isAppPage(String pageUrl) {
        // Compares only the host, and exactly: a null URL, a URL with no host, another domain or a
        // subdomain of the web host all give false.
        return pageUrl != null && ApiUrls.webHost.equals(Uri.parse(pageUrl).getHost());
    }

    public CommentView getCommentView() {
        return commentView;
    }

    public void setSelectedId(String selectedId){
        this.selectedId = selectedId;
    }

    /**
     * Stays "0" until setSelectedId is called.
     */
    String selectedId = "0";

    private void loadInitialData() {
        // The listener for message 2005 is keyed by this activity, and onDestroy removes it with
        // the same key.
        MessageDispatcher.addListener(2005,
                this, new LoginSuccessListener(this));
    }

    View placeholderView;

    public void exitFullScreen(){
        // The chrome client hides the custom view first, and then the screen is locked to
        // portrait.
        chromeClient.onHideCustomView();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    CommonDialog uploadDialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK and non-null data starts an upload; any other
        // result is ignored.
        if(requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            uploadDialog = DialogHelper.createLargeLoadingDialog(this);

            // The loading dialog is kept in a field so it can outlive this method; if an exception
            // is thrown here it is dismissed at once with a failure toast.
            DialogHelper.showDialogWithMessage(uploadDialog, "正在上传图片");
            try {
                String path = PathUtils.getPath(this, data.getData());
                // The upload runs in the background with ImageUploadCallback, while a copy decoded
                // by BitmapUtils.decodeSampledBitmap with 400 is set as the comment bar's chosen
                // image.
                PortraitUploader.getInstance(this).uploadPhotoInBackground(path,
                        new ImageUploadCallback(this));
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 400);
                commentView.setChooseImage(bitmap);
            }catch (Exception ex){
                uploadDialog.dismiss();
                ToastUtils.showToastOnce(this, "图片上传失败");
            }
        }
    }

    private String extraTag;
    public void setExtraTag(String tag){
        extraTag = tag;
    }

    @Override
    public void onBackPressed() {
        // A full-screen view, marked by a non-null customView, is closed first; then web history
        // is walked back; only then does the activity close.
        if(customView != null) {
            exitFullScreen();
        }else if(webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity's own teardown, the WebView is paused, the listener is removed and
        // the WebView is destroyed, in that order.
        webView.onPause();

        MessageDispatcher.removeListener(2005, this);
        webView.destroy();
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        // Downloads are not handled in the app: the URL is handed to whatever app handles
        // ACTION_VIEW for it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onAppPause(this);
        // The WebView is paused and resumed together with the activity, alongside the analytics
        // calls.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onAppResume(this);
        webView.onResume();
    }

}
