/*
 * Drives the in-app web screen and the "jsCall" bridge without running any page script. Tests call
 * the bridge's Java methods directly, as a page would. They read the shadow WebView's last loaded
 * URL to see what the app pushes back to the page, and they read the next started intent to see
 * which screen or browser the app opened. The helpers web, page and js open a page and reach its
 * WebView and bridge. opened and shares observe the results.
 */
package cn.callevex.playmate.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.config.JsCallAndroid;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.ClaimsActivity;
import cn.callevex.playmate.ui.activity.PlaymateRankActivity;
import cn.callevex.playmate.ui.activity.ShareActivity;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;
import cn.callevex.playmate.ui.activity.WebViewActivity;
import cn.callevex.playmate.ui.activity.account.CompleteUserInfoActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.mine.Session;
import cn.callevex.playmate.ui.activity.mine.settings.SettingBindActivity;
import cn.callevex.playmate.util.AppUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** J70-J76: the in-app web page and what its page asks of the app through the "jsCall" bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /** Opens a page as the app's menus, banners and notifications do (AppUtils.openWebView). */
    static WebViewActivity web(String url) {
        // The application context is used, as menus and notifications would use it, so the intent
        // is read from the application's shadow.
        AppUtils.openWebView(RuntimeEnvironment.getApplication(), url);
        // The cast fails if openWebView started any screen other than WebViewActivity.
        return (WebViewActivity) AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static WebView page(Activity web) {
        return (WebView) web.findViewById(R.id.activity_webview_content);
    }

    /** The object the page's script reaches as window.jsCall (no script engine runs here). */
    static JsCallAndroid js(Activity web) {
        // Returns null when no interface named "jsCall" was added, which the other-site check in
        // pageReadsUserParams relies on.
        return (JsCallAndroid) shadowOf(page(web)).getJavascriptInterface("jsCall");
    }

    static String opened() {
        // Lets posted work run so that a screen started from a callback is already recorded.
        AppDriver.idle(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Gives the class name for an explicit intent, the action (for example ACTION_VIEW for the
        // browser) for an implicit one, or null if nothing started; each call takes one intent off
        // the queue, so calls must follow the order of the starts.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /** Records the shares that reach a platform. */
    static List<String> shares() {
        // Final so the anonymous listeners can add to it; it is the list the test later inspects.
        final List<String> done = new ArrayList<String>();
        for (String name : new String[]{"Wechat", "WechatMoments", "QQ", "SinaWeibo"}) {
            // Errors and cancels are dropped, so the list only holds platforms whose share
            // completed; a test must call this before sharing.
            ShareSDK.getPlatform(name).setPlatformActionListener(new PlatformActionListener() {
                public void onComplete(Platform p, int action, HashMap<String, Object> r) { done.add(p.getName()); }
                public void onError(Platform p, int action, Throwable t) { }
                public void onCancel(Platform p, int action) { }
            });
        }
        return done;
    }

    /** J70: Discover → 游戏资讯 opens the news page: title, progress, full-screen video; a login tells the page; downloads go to the browser. */
    @Test
    public void discoverOpensNewsPage() throws Exception {
        StubServer.start();
        Activity main = HomePageTest.main();
        main.findViewById(R.id.activity_main_tab_discover).performClick();
        AppDriver.idle(2000);
        // mc_two is the second Discover menu group.
        main.findViewById(R.id.mc_two).findViewById(R.id.menu_rl).performClick(); // its first entry, 游戏资讯
        Activity web = AppDriver.start(shadowOf(main).getNextStartedActivity());
        assertEquals(WebViewActivity.class, web.getClass());
        WebView page = page(web);
        assertEquals(ApiUrls.newsUrl, shadowOf(page).getLastLoadedUrl());

        // At progress 40 the page is still loading, so the bar must be visible.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, web.findViewById(R.id.activity_webview_progressbar).getVisibility());
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "游戏新闻");
        assertEquals("游戏新闻", ((TextView) web.findViewById(R.id.title_name)).getText().toString());

        View video = new View(web); // the page's video goes full screen, and Back leaves it
        // The callback is a no-op because the test only checks how the activity swaps views.
        shadowOf(page).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, web.findViewById(R.id.video_view).getVisibility());
        // While the video is full screen, Back leaves full screen instead of closing the activity.
        web.onBackPressed();
        assertEquals(View.GONE, web.findViewById(R.id.video_view).getVisibility());
        assertTrue(!web.isFinishing() && web.findViewById(R.id.webview_container).getVisibility() == View.VISIBLE);

        Session.login("13300000070", "secret1");
        // A login made after the page opened is pushed to the page as a script URL.
        assertEquals("javascript:onLoginSuccess()", shadowOf(page).getLastLoadedUrl());

        // Arguments are URL, user agent, content disposition, MIME type and length; empty strings
        // are enough here.
        shadowOf(page).getDownloadListener().onDownloadStart("http://www.portal.example/game.apk", "", "", "application/vnd.android.package-archive", 10);
        // The download intent is read from the web activity's shadow, not the application's.
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://www.portal.example/game.apk"), browser.getData());
    }

    /** J71: the page's calls open the native screens. */
    @Test
    public void pageOpensNativeScreens() throws Exception {
        JsCallAndroid js = js(web(ApiUrls.activityUrl));
        js.callLogin();
        // Each bridge call opens one screen, and opened consumes it before the next call.
        assertEquals(LoginViewActivity.class.getName(), opened());
        js.callBindPhonePage();
        assertEquals(SettingBindActivity.class.getName(), opened());
        js.callCompleteUserInfoPage();
        assertEquals(CompleteUserInfoActivity.class.getName(), opened());
        js.callPlaymateRankPage();
        assertEquals(PlaymateRankActivity.class.getName(), opened());
        js.callUserHomePage("100001");
        // opened would return only the class name, so the intent is taken directly to read its
        // extra.
        AppDriver.idle(500);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), home.getComponent().getClassName());
        // The uid is passed as the string the page gave, under key.uid.
        assertEquals("100001", home.getStringExtra("key.uid"));
    }

    /** J72: the page reads the logged-in user's parameters. */
    @Test
    public void pageReadsUserParams() throws Exception {
        UserProfile me = Session.login("13300000072", "secret1");
        // getUserParams returns a JSON string, parsed here.
        JSONObject params = new JSONObject(js(web(ApiUrls.h5GameCenterUrl)).getUserParams());
        assertEquals("" + me.uid, params.getString("user_id"));
        assertEquals(PhotosTest.token(), params.getString("access_token"));
        assertEquals("13300000072", params.getString("phone_number"));
        // A phone login counts as phone-verified (1), while no ID check has been done (0).
        assertEquals(1, params.getInt("authentication_phone"));
        assertEquals(0, params.getInt("authentication_id"));
        assertTrue(params.getString("version_name").length() > 0);

        // another site's page gets no bridge; a link to one from the app's page opens in the browser
        assertEquals(null, js(web("http://share.mateapp.example/promo")));
        WebView page = page(web(ApiUrls.h5GameCenterUrl));
        // true means the WebView does not load the link itself; the app starts a browser instead,
        // so opened reports ACTION_VIEW.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://share.mateapp.example/promo"));
        assertEquals(Intent.ACTION_VIEW, opened());
    }

    /** J73: the page opens the comment bar as a reply; a picture is uploaded and the comment goes back to the page. */
    @Test
    public void commentWithPicture() throws Exception {
        Session.login("13300000073", "secret1");
        WebViewActivity web = web(ApiUrls.newsUrl);
        js(web).initCommentBar("1", "", "c1");
        AppDriver.idle(300);
        web.findViewById(R.id.input_comment).performClick();
        web.findViewById(R.id.input_pic).performClick();
        // The picture button starts a gallery request for a result; its intent is needed to
        // deliver the answer.
        Intent gallery = shadowOf(web).getNextStartedActivityForResult().intent;
        // Delivers a picked file as the gallery's answer, which starts the upload.
        shadowOf(web).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PhotosTest.picture("comment.png"))));
        AppDriver.idle(2000);
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

        js(web).callCommentBar("77", "c1", "Ann"); // a reply to comment 77
        AppDriver.idle(300);
        EditText input = (EditText) web.findViewById(R.id.input_comment);
        assertEquals("回复 Ann:", input.getHint().toString());
        input.setText("nice game");
        web.findViewById(R.id.bt_commit).performClick();
        // The comment is sent to the page by loading a javascript: URL, so the last loaded URL
        // carries it.
        String sent = shadowOf(page(web)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:commentSuccess({"));
        // Strips the "javascript:commentSuccess(" prefix and the closing ")" to leave the JSON
        // argument.
        JSONObject comment = new JSONObject(sent.substring("javascript:commentSuccess(".length(), sent.length() - 1));
        assertEquals("nice game", comment.getString("content"));
        // efsIdStr holds the uploaded picture's URL on the upload host.
        assertTrue(comment.getString("efsIdStr").startsWith("http://mateupload.portal.example/f/"));
        // The reply's parent is the comment id given to callCommentBar.
        assertEquals("77", comment.getString("parent_id"));
    }

    /** J74: the page reports a comment; the report screen sends it and thanks the user. */
    @Test
    public void reportComment() throws Exception {
        long me = Session.login("13300000074", "secret1").uid;
        js(web(ApiUrls.newsUrl)).reportComment("100001", "c9", "55", "Bob");
        AppDriver.idle(500);
        // The report screen is started on the application's queue and created here.
        Activity claims = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ClaimsActivity.class, claims.getClass());
        ((CheckBox) claims.findViewById(R.id.claim_adds_cb)).setChecked(true);
        // The submit control is found by its text.
        HomePageTest.find(claims.getWindow().getDecorView(), "提交").performClick();
        AppDriver.idle(1500);
        assertEquals("感谢你的举报，我们会尽快进行核实处理", ShadowToast.getTextOfLatestToast());
        assertTrue(claims.isFinishing());
        // The server's last stored report should name the reporter.
        JSONObject report = HomePageTest.lastReport();
        assertEquals("" + me, report.getString("uid"));
    }

    /** J75: the page's share "1" opens the share screen with its content; a platform shares it and the screen closes. */
    @Test
    public void shareScreenFromPage() throws Exception {
        // Listeners go on before the share so the completed share is caught.
        List<String> done = shares();
        js(web(ApiUrls.activityUrl)).share("1", "Party", "Come along ", "http://www.portal.example/p", "http://cdn.mateapp.example/p.png");
        Activity share = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(ShareActivity.class, share.getClass());
        assertEquals("分享", ((TextView) share.findViewById(R.id.share_title)).getText().toString());
        share.findViewById(R.id.qq_share).performClick();
        AppDriver.idle(300);
        // Only QQ completed a share.
        assertEquals("[QQ]", done.toString());
        // The share screen closes after the platform finishes.
        assertTrue(share.isFinishing());
    }

    /** J76: the page shares straight to WeChat Moments; without WeChat installed the user is told so. */
    @Test
    public void shareStraightToMoments() throws Exception {
        List<String> done = shares();
        JsCallAndroid js = js(web(ApiUrls.activityUrl));
        // Type "3" skips the share screen and goes straight to Moments.
        js.share("3", "Party", "Come along ", "http://www.portal.example/p", "http://cdn.mateapp.example/p.png");
        AppDriver.idle(300);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // Nothing reached a platform while WeChat was missing.
        assertTrue(done.isEmpty());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package with WeChat's name so the app's installed check succeeds.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        js.share("3", "Party", "Come along ", "http://www.portal.example/p", "http://cdn.mateapp.example/p.png");
        AppDriver.idle(300);
        // Only Moments received the share.
        assertEquals("[WechatMoments]", done.toString());
    }
}
