/*
 * Bridges JavaScript in a WebView to native actions. Each @JavascriptInterface method either
 * answers directly, as with user parameters and analytics, or wraps its arguments in a small
 * Runnable and posts it to the WebView, so activity work runs on the UI thread rather than the
 * JavaScript thread. Comment methods also require a WebViewActivity because their tasks cast the
 * activity to it.
 */
package cn.callevex.playmate.config;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.ShareActivity;
import cn.callevex.playmate.ui.activity.WebViewActivity;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallAndroid {
    public static final String TAG = "JsCallAndroid";
    /**
     * Package-private because the posted tasks read it back to start screens or reach the comment
     * view.
     */
    Activity activity;
    private WebView webView;

    public JsCallAndroid(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void callBindPhonePage() {
        webView.post(new OpenBindPhoneTask(this));
    }

    @JavascriptInterface
    public void callCommentBar(String selectId, String tag, String originalContent) {
        LogUtils.logErrorWithTag(TAG, "callCommentBar--------" + selectId + "cId" + tag);
        // The selected id and tag are written to the activity on the calling JavaScript thread,
        // and only the comment view change is posted to the UI thread. Calls from any other
        // activity are ignored.
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).setSelectedId(selectId);
            ((WebViewActivity) activity).setExtraTag(tag);
            webView.post(new ShowCommentTask(this, originalContent));
        }
    }

    @JavascriptInterface
    public void callCompleteUserInfoPage() {
        LogUtils.logErrorWithTag("kytex", "callCompleteUserInfoPage");
        webView.post(new OpenCompleteUserInfoTask(this));
    }

    @JavascriptInterface
    public void callLogin() {
        webView.post(new OpenLoginTask(this));
    }

    @JavascriptInterface
    public void callPlaymateRankPage() {
        LogUtils.logErrorWithTag("kytex", "callPlaymateRankPage");
        webView.post(new OpenRankTask(this));
    }

    @JavascriptInterface
    public void callUserHomePage(String userId) {
        webView.post(new OpenUserHomeTask(this, userId));
    }

    @JavascriptInterface
    public void commentResult(int result) {
        // Any result other than 1, including unknown codes, is tracked as a failure.
        if (result == 1) {
            Analytics.trackCommentClick(activity, "success");
        } else {
            Analytics.trackCommentClick(activity, "failed");
        }
    }

    @JavascriptInterface
    public String getUserParams() {
        // Stays null if building the JSON throws, so the page then receives null instead of an
        // object string.
        String params = null;
        try {
            String sessionToken = AccountManager.getSessionToken(activity);
            UserProfile userProfile = MatchCache.getInstance(activity).getUserInfo();
            int authenticationId = 0;
            int authenticationPhone = 0;
            String headUrlScaler = "";
            String userName = "";
            String phoneNumber = "";
            // Without a cached profile, the name, avatar and phone stay empty strings and both
            // flags stay 0. With one, each flag becomes 1 only for a non-empty phone or card
            // number; for example, a phone but no card gives authentication_phone 1 and
            // authentication_id 0.
            if (userProfile != null) {
                userName = userProfile.nickname;
                headUrlScaler = userProfile.headUrl;
                if (!TextUtils.isEmpty(userProfile.phone)) {
                    authenticationPhone = 1;
                    phoneNumber = userProfile.phone;
                }
                if (!TextUtils.isEmpty(userProfile.cardNum)) {
                    authenticationId = 1;
                }
            }
            String clientId = AppConfig.getClientId();

            // JSONObject.put removes a key whose value is null, so an unset token, profile field
            // or versionName is left out of the string rather than sent as null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_name", userName);
            jsonObject.put("head_url_scaler", headUrlScaler);
            jsonObject.put("access_token", sessionToken);
            jsonObject.put("client_id", clientId);
            jsonObject.put("user_id", AccountManager.getUserId(activity));
            jsonObject.put("authentication_id", authenticationId);
            jsonObject.put("authentication_phone", authenticationPhone);
            jsonObject.put("device_id", AccountManager.readDeviceId(activity));
            jsonObject.put("phone_number", phoneNumber);
            jsonObject.put("version_code", AppConfig.getVersionCode());
            jsonObject.put("version_name", AppConfig.versionName);

            params = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @JavascriptInterface
    public void initCommentBar(String type, String originalContent, String cid) {
        // Ignored outside WebViewActivity because InitCommentBarTask casts the activity to it.
        if (activity instanceof WebViewActivity) {
            webView.post(new InitCommentBarTask(this, cid, type, originalContent));
        }
    }

    @JavascriptInterface
    public void reportComment(String beReportId, String reportId, String authorId, String authorName) {
        // ReportCommentTask parses the ids later and swallows any parse failure.
        webView.post(new ReportCommentTask(this, beReportId, reportId, authorId, authorName));
    }

    @JavascriptInterface
    public void share(String shareTo, String title, String desc, String linkUrl, String imageUrl) {
        // For example, desc "Hi " and linkUrl "u" give "Hi u". Every target except WeChat (2)
        // receives this combined text, while WeChat gets the bare desc.
        String descWithLink = desc + linkUrl;
        // shareTo must parse as an int or NumberFormatException escapes to the bridge; values
        // other than 1 to 5 match no case and do nothing.
        switch (Integer.parseInt(shareTo)) {
            case 1:
                Bundle bundle = ShareActivity.buildShareBundle(0, title, descWithLink, linkUrl, imageUrl);
                ActivityNavigator.start(activity, ShareActivity.class, bundle);
                break;
            case 2:
                ShareUtils.shareToWechat(activity, desc, imageUrl, title, linkUrl);
                break;
            case 3:
                ShareUtils.shareToWechatMoments(activity, descWithLink, imageUrl, title, linkUrl);
                break;
            case 4:
                ShareUtils.shareToWeibo(activity, descWithLink, imageUrl, title, linkUrl);
                break;
            case 5:
                ShareUtils.shareToQQ(activity, descWithLink, imageUrl, title, linkUrl);
                break;
        }
    }
}
