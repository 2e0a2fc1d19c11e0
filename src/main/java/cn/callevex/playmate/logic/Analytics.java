/*
 * Wraps TCAgent event reporting and EventLog for the app. initAnalytics sets up TCAgent with a
 * channel id taken from the manifest meta-data and points LogReporter at the log host. Most track
 * methods get a map seeded with the user id from buildBaseParams and add their own keys. They send
 * it through trackEvent with an event id from the nested constant classes and a label. Page start
 * and end, app resume and pause, go straight to TCAgent and EventLog without a map.
 */
package cn.callevex.playmate.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.a.a.b.b.storage.AccountManager;
import cn.talrolor.util.EventLog;
import cn.talrolor.util.LogReporter;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.util.LogUtils;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public class Analytics {

    public static void initAnalytics(Context context) {
        // Turns off TCAgent's own logging before init.
        TCAgent.LOG_ON = false;
        // Stays 0 when the package lookup fails; init then receives "0".
        int channelId = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt gives 0 when the key is missing; only NameNotFoundException is caught here.
            channelId = info.metaData.getInt("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logErrorWithTag("ql", e.toString());
        }
        // The channel id is sent as its decimal string; for example, 12 becomes "12".
        TCAgent.init(context, "YOUR_TALKINGDATA_APP_ID", channelId + "");
        TCAgent.setReportUncaughtExceptions(true);
        LogReporter.setHost(ApiUrls.logHost);
    }

    /**
     * Builds a fresh map on each call, holding the stored user id under "user_id", so callers can
     * add or remove keys without affecting one another.
     */
    public static HashMap<String, String> buildBaseParams(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", AccountManager.getUserId(context));
        return params;
    }

    /**
     * Single funnel to TCAgent.onEvent for every track method that sends a parameter map; devLabel
     * is the readable label shown with the event id.
     */
    public static void trackEvent(Context context, String eventId, String devLabel, HashMap<String, String> params) {
        TCAgent.onEvent(context, eventId, devLabel, params);
    }

    /**
     * Besides the TCAgent event, records a "start" entry in EventLog.
     */
    public static void trackAppStart(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.appStart, "应用启动", params);
        EventLog.logSimpleEvent(context, "start");
    }

    /**
     * Forwards the page name to TCAgent with no parameter map.
     */
    public static void trackPageStart(Context context, String pagename) {
        TCAgent.onPageStart(context, pagename);
    }

    public static void trackPageEnd(Context context, String pagename) {
        TCAgent.onPageEnd(context, pagename);
    }

    /**
     * Removes user_id after it has been filled, so a registration event carries only "result".
     */
    public static void trackRegister(Context context, String succ) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("result", succ);
        params.remove("user_id");
        trackEvent(context, AccountEvents.userRegisterEvent, "用户注册事件", params);
    }

    /**
     * Unlike trackLogin, this sends the result under "result" with the generic user login id.
     */
    public static void trackLoginEvent(Context context, String succ) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("result", succ);
        trackEvent(context, LoginEvents.userLoginEvent, "用户登录事件", params);
    }

    public static void trackLogout(Context context, String succ) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("result", succ);
        trackEvent(context, LoginEvents.userLogoutEvent, "用户登出事件", params);
    }

    /**
     * type is compared with four fixed strings, and each match sends its own event id. Any other
     * value, null included, sends nothing. succ is never added to the map.
     */
    public static void trackLogin(Context context, String type, String succ) {
        HashMap<String, String> params = buildBaseParams(context);
        if ("爱游戏".equals(type)) {
            trackEvent(context, LoginEvents.egameLoginEvent, "爱游戏用户登录", params);
        }
        if ("2".equals(type)) {
            trackEvent(context, LoginEvents.wechatLoginEvent, "微信用户登录", params);
        }
        if ("1".equals(type)) {
            trackEvent(context, LoginEvents.weiboLoginEvent, "微博用户登录", params);
        }
        if ("QQ".equals(type)) {
            trackEvent(context, LoginEvents.qqLoginEvent, "QQ用户登录", params);
        }
    }

    public static void trackSetUserInfo(Context context, int gender, String nickName, String succ) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("nick_name", nickName);
        // Gender 1 maps to 男; every other value, such as 0 or 2, maps to 女.
        if (gender == 1) {
            params.put("sex", "男");
        } else {
            params.put("sex", "女");
        }
        params.put("result", succ);
        trackEvent(context, AccountEvents.setUserInfoEvent, "用户设置昵称、性别事件", params);
    }

    public static void trackRecommendPage(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.mainTabRecommendView, "推荐页面", params);
    }

    public static void trackSearchPage(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.mainTabSearchView, "搜索页面", params);
    }

    public static void trackMessagePage(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.mainTabMessageView, "消息页面", params);
    }

    public static void trackDiscoveryPage(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.mainTabDiscoveryView, "发现页面", params);
    }

    public static void trackMyPage(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.mainTabMyView, "我的页面", params);
    }

    /**
     * The photo id goes under the shared "result" key, not a key of its own.
     */
    public static void trackCommentClick(Context context, String photoId) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("result", photoId);
        trackEvent(context, InteractionEvents.submitCommentEvent, "点击评论", params);
    }

    /**
     * user_id_direction holds the liked user's id; the clicked id goes under "result".
     */
    public static void trackLike(Context context, String likeUserId, String clickId) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("user_id_direction", likeUserId);
        params.put("result", clickId);
        trackEvent(context, InteractionEvents.clickLikeEvent, "点赞", params);
    }

    public static void trackSendMessage(Context context, String targetUserId, int status) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("user_id_direction", targetUserId);
        // Status 0 becomes "success" and status 2 "failed". Any other status, such as 1, still
        // sends the event, but without a "result" key.
        if (status == 0) {
            params.put("result", "success");
        } else if (status == 2) {
            params.put("result", "failed");
        }
        trackEvent(context, MessageEvents.sendMessageEvent, "发送消息", params);
    }

    /**
     * Sends the greeted user's id under user_id_direction and nothing else beyond the base user
     * id.
     */
    public static void trackInvite(Context context, String likeUserId) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("user_id_direction", likeUserId);
        trackEvent(context, InteractionEvents.clickHiEvent, "打招呼", params);
    }

    public static void trackPrivateMessage(Context context, String likeUserId) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("user_id_direction", likeUserId);
        trackEvent(context, InteractionEvents.privateWordsEvent, "私信", params);
    }

    /**
     * The same result pattern is used by trackRealNameAuth and trackUpgradeChoice, each with its
     * own event id.
     */
    public static void trackPhoneAuth(Context context, String succ) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("result", succ);
        trackEvent(context, AccountEvents.phoneAuthEvent, "电话认证", params);
    }

    public static void trackRealNameAuth(Context context, String succ) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("result", succ);
        trackEvent(context, AccountEvents.realNameAuthEvent, "实名认证", params);
    }

    public static void trackUpgradeChoice(Context context, String click) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("result", click);
        trackEvent(context, InteractionEvents.chooseUpdateClientEvent, "用户升级选择", params);
    }

    /**
     * Sends only the base user id; the event itself marks a profile reaching 100%.
     */
    public static void trackFullProfile(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, LoginEvents.completeUserInfoEvent, "100%完成用户资料", params);
    }

    public static void trackLikedMePage(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.likeMeView, "喜欢我的人页面", params);
    }

    public static void trackMyLikesPage(Context context) {
        HashMap<String, String> params = buildBaseParams(context);
        trackEvent(context, PageEvents.myFavouriteView, "我喜欢的人页面", params);
    }

    /**
     * The push id is sent as resource_id and the push type as type.
     */
    public static void trackPushStat(Context context, String pushId, String type) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("resource_id", pushId);
        params.put("type", type);
        trackEvent(context, MessageEvents.pushMessageEvent, "推送信息统计", params);
    }

    public static void trackUserAge(Context context, String age) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("age", age);
        trackEvent(context, AccountEvents.userAgeEvent, "用户年龄", params);
    }

    /**
     * The result argument is stored as photo_id, and resultDesc is stored as result.
     */
    public static void trackPhotoUpload(Context context, String result, String resultDesc) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("photo_id", result);
        params.put("result", resultDesc);
        trackEvent(context, InteractionEvents.updatePhotosEvent, "上传图片", params);
    }

    /**
     * This method and the next four differ only in event id and label; each adds the page URL
     * under "url".
     */
    public static void trackGameNews(Context context, String url) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("url", url);
        trackEvent(context, PageEvents.gameInformationView, "游戏资讯页面", params);
    }

    public static void trackVideoPage(Context context, String url) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("url", url);
        trackEvent(context, PageEvents.gameVideoView, "精彩视频页面", params);
    }

    public static void trackHotActivityPage(Context context, String url) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("url", url);
        trackEvent(context, PageEvents.hotActivityView, "热门活动页面", params);
    }

    public static void trackH5GamePage(Context context, String url) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("url", url);
        trackEvent(context, PageEvents.gameH5View, "H5游戏页面", params);
    }

    public static void trackMatchPage(Context context, String url) {
        HashMap<String, String> params = buildBaseParams(context);
        params.put("url", url);
        trackEvent(context, PageEvents.matchRecommendView, "匹配推荐页面", params);
    }


    /**
     * Forwards to EventLog.onResume; onAppPause is its counterpart.
     */
    public static void onAppResume(Context mContext) {
        EventLog.onResume(mContext);
    }

    public static void onAppPause(Context mContext) {
        EventLog.onPause(mContext);
    }

    /**
     * These ids are public static and not final, so any code can reassign them at runtime.
     */
    public static class AccountEvents {
        // 用户注册
        public static String userRegisterEvent = "user_register";
        // 设置昵称、性别
        public static String setUserInfoEvent = "set_user_info";
        // 实名认证
        public static String realNameAuthEvent = "real_name_authentication";
        // 电话认证
        public static String phoneAuthEvent = "phone_authentication";
        // 用户年龄
        public static String userAgeEvent = "user_age";
    }

    /**
     * Ids sent by trackLogin, trackLoginEvent, trackLogout and trackFullProfile.
     */
    public static class LoginEvents {
        // 用户登录
        public static String userLoginEvent = "user_login";
        // 爱游戏登录
        public static String egameLoginEvent = "egame_login";
        // 微信登录
        public static String wechatLoginEvent = "wechat_login";
        // 微博登录
        public static String weiboLoginEvent = "weibo_login";
        // QQ登录
        public static String qqLoginEvent = "qq_login";
        // 100%完成用户资料
        public static String completeUserInfoEvent = "complete_user_info";
        // 用户登出
        public static String userLogoutEvent = "user_logout";

    }

    /**
     * Ids sent by trackSendMessage and trackPushStat.
     */
    public static class MessageEvents {
        // 发送消息
        public static String sendMessageEvent = "send_message";
        // 消息推送
        public static String pushMessageEvent = "push_message";
    }

    /**
     * Ids for likes, photo uploads, comments, greetings, private messages and the upgrade choice.
     */
    public static class InteractionEvents {
        // 点赞
        public static String clickLikeEvent = "click_like";
        // 上传图片
        public static String updatePhotosEvent = "update_photos";
        // 点击评论
        public static String submitCommentEvent = "submit_comment";
        // 打招呼
        public static String clickHiEvent = "click_hi";
        // 私信
        public static String privateWordsEvent = "private_words";
        // 用户升级选择
        public static String chooseUpdateClientEvent = "choose_updata_client";
    }

    /**
     * Page view ids passed as eventId; appStart is also the event id for trackAppStart.
     */
    public static class PageEvents {
        // 启动应用
        public static String appStart = "start";
        // 用户排行榜
        public static String userRankView = "user_rank_view";
        // 用户首页
        public static String userHomeView = "user_home_view";
        // 登录页面
        public static String loginView = "login_view";
        // 注册页面
        public static String registerView = "register_view";
        // 实名认证页面
        public static String myCertificationView = "my_certification_view";
        // 谁看过我页面
        public static String seeMeView = "see_me_view";
        // 我的设置页面
        public static String mySettingView = "my_setting_view";
        // 修改偏好特征页面
        public static String preferPersonalityView = "prefer_personality_view";
        // 修改个性签名页面
        public static String personalSignatureView = "personal_signature_view";
        // 修改正在玩的游戏页面
        public static String inPlayingView = "in_playing_view";
        // 我的资料页面
        public static String personalProfileView = "personal_profile_view";
        // 我的相册页面
        public static String photoAlbumView = "photo_album_view";
        // 喜欢我的人页面
        public static String likeMeView = "like_me_view";
        // 我喜欢的人页面
        public static String myFavouriteView = "my_favourite_view";
        // 发现页面
        public static String mainTabDiscoveryView = "main_tab_discovery_view";
        // 搜索页面
        public static String mainTabSearchView = "main_tab_search_view";
        // 我的页面
        public static String mainTabMyView = "main_tab_my_view";
        // 消息页面
        public static String mainTabMessageView = "main_tab_message_view";
        // 推荐页面
        public static String mainTabRecommendView = "main_tab_recommend_view";
        // 游戏资讯页面
        public static String gameInformationView = "game_information_view";
        // 精彩视频页面
        public static String gameVideoView = "game_video_view";
        // 热门活动页面
        public static String hotActivityView = "hot_activity_view";
        // H5游戏页面
        public static String gameH5View = "game_h5_view";
        // 匹配推荐页面
        public static String matchRecommendView = "match_recommend_view";
    }
}
