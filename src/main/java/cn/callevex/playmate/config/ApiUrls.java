/*
 * Builds the request URLs the app sends to its backend services. Host names sit in static fields
 * and are joined, while the class initializes, into endpoint base strings; most of these end in a
 * question mark so a query string can follow directly. Each get...Url method creates a new
 * UrlParamsBuilder and adds the query parameters for one endpoint. Some values come from the
 * caller and some from shared sources: the session token or user id from AccountManager, or the
 * client id from AppConfig. The method then appends the builder's text to the matching base, and
 * no method writes to any field.
 */
package cn.callevex.playmate.config;

import android.content.Context;
import android.text.TextUtils;

import cn.talrolor.sdk.core.util.UrlParamsBuilder;
import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.PlaymateApp;

/**
 * All members are static, so callers reach every base string and getter through the class name.
 */
public class ApiUrls {
    /**
     * Sent as rows_of_page by getRecommendListUrl. It is read when that method is called, so
     * assigning a new value changes later recommend list URLs but no base string.
     */
    public static int rowsPerPage = 15;
    public static int pageSize = 20;

    /**
     * Host fields are read only while this class initializes. Java runs static initializers in
     * textual order, so each URL field below copies the host value as it stands at that point.
     * Reassigning a host afterwards leaves every URL already built unchanged.
     */
    public static String uploadHost = "mateupload.portal.example";
    public static String apiHost = "mateweb.portal.example";
    public static String openHost = "open.portal.example";
    public static String messageHost = "matemessage.portal.example";
    public static String webHost = "www.portal.example";
    public static String logHost = "log.stats.example";

    public static int defaultPort = 81;

    /**
     * Each base string here ends in a question mark, so a getter can append the builder's query
     * text without adding a separator of its own.
     */
    public static final String noticeRobotUrl = "http://" + apiHost + "/api/v1/playmate/login/notice_robot.json?";
    public static final String upgradeInfoUrl = "http://" + apiHost + "/api/v1/playmate/upgrade_info.json?";
    public static final String weekRankUrl = "http://" + apiHost + "/api/v1/playmate/user/rank/weekRank.json?";
    public static final String monthRankUrl = "http://" + apiHost + "/api/v1/playmate/user/rank/monthRank.json?";
    public static final String totalRankUrl = "http://" + apiHost + "/api/v1/playmate/user/rank/totalRank.json?";
    public static final String recommendListUrl = "http://" + apiHost + "/api/v1/playmate/user/recommend/list.json?";
    public static final String deletePhotoUrl = "http://" + apiHost + "/api/v1/playmate/user/photo/del_photo.json?";
    public static final String idCardAuthUrl = "http://" + apiHost + "/api/v1/playmate/user/auth/id_card_auth.json?";
    public static final String phoneAuthUrl = "http://" + apiHost + "/api/v1/playmate/user/auth/phone_auth.json?";
    public static final String phoneAuthCheckUrl = "http://" + apiHost + "/api/v1/playmate/user/auth/phone_auth_check.json?";
    public static final String bindPhoneUrl = "http://" + apiHost + "/api/v1/playmate/user/auth/bind_phone.json?";
    public static final String startPageListUrl = "http://" + apiHost + "/api/v1/playmate/startpage/list.json?";

    /**
     * This base has no trailing question mark and no getter in this class, so anything appended to
     * it must supply its own separator.
     */
    public static final String passwordUrl = "http://" + openHost + "/api/v1/user/password.json";
    public static final String validPhoneFormatUrl = "http://" + openHost + "/api/v1/user/valid/phone/format.json?";
    public static final String checkAccountUrl = "http://" + openHost + "/api/v1/user/check_account.json?";

    public static final String channelInfoUrl = "http://" + webHost + "/api/v1/cms/channel/info/v03.json?";

    /**
     * These bases are not final and can be reassigned at run time. Getters read the field on each
     * call, so a new value takes effect on the next call.
     */
    public static String snsPhotoUrl = "http://" + uploadHost +
            "/api/v1/playmate/sns/user/photo.json?";
    public static String updateUserInfoUrl = "http://" + apiHost +
            "/api/v1/playmate/update_user_info.json?";
    public static String userInfoUrl = "http://" + apiHost +
            "/api/v1/playmate/user_info.json?";
    public static String playmatePropertyUrl = "http://" + apiHost +
            "/api/v1/playmate/playmate_property.json?";
    public static String uploadUrl = "http://" + uploadHost +
            "/api/v1/playmate/user/upload.json?";
    public static String userLikeUrl = "http://" + apiHost +
            "/api/v1/playmate/like/user_like.json?";
    public static String photoLikeUserUrl = "http://" + apiHost +
            "/api/v1/playmate/user/photo/photo_like_user.json?";
    public static String photoUrl = "http://" + apiHost + "/api/v1/playmate/user/photo/photo.json?";
    public static String hotTagUrl = "http://" + apiHost + "/api/v1/playmate/tag/get_hot_tag.json?";
    public static String likeOperatorUrl = "http://" + apiHost + "/api/v1/playmate/like/operator.json?";
    public static String searchConditionUrl = "http://" + apiHost + "/api/v1/playmate/user/search/condition.json?";
    public static String searchConditionUrl2 = "http://" + apiHost + "/api/v1/playmate/user/search/condition.json?";
    public static String searchConditionUrl3 = "http://" + apiHost + "/api/v1/playmate/user/search/condition.json?";
    public static String likePhotoUrl = "http://" + apiHost + "/api/v1/playmate/user/photo/like_photo.json?";
    public static String blackOperatorUrl = "http://" + apiHost + "/api/v1/playmate/black/operator.json?";
    public static String blackListUrl = "http://" + apiHost + "/api/v1/playmate/black/list.json?";
    public static String listAuthUrl = "http://" + apiHost + "/api/v1/playmate/user/auth/list_auth.json?";
    public static String lookOperatorUrl = "http://" + apiHost + "/api/v1/playmate/look/operator.json?";
    public static String userLookUrl = "http://" + apiHost + "/api/v1/playmate/look/user_look.json?";
    public static String feedbackOperatorUrl = "http://" + apiHost + "/api/v1/playmate/feedback/operator.json?";
    public static String greetOperatorUrl = "http://" + apiHost + "/api/v1/playmate/greet/operator.json?";
    public static String gameInfoUrl = "http://" + apiHost + "/api/v1/playmate/tag/get_game_info.json?";
    public static String saveGameInfoUrl = "http://" + apiHost + "/api/v1/playmate/tag/save_game_info.json?";
    public static String reportOperatorUrl = "http://" + apiHost + "/api/v1/playmate/report/operator.json?";

    public static String sinaLoginUrl = "http://" + openHost + "/oauth/third/sina_login?";
    public static String wxTokenUrl = "http://" + openHost + "/oauth/third/wx_playmate_token?";

    public static String userInfoByNameUrl = "http://" + apiHost + "/api/v1/playmate/user_info_by_name.json?";
    public static String loginSyncUrl = "http://" + apiHost + "/api/v1/playmate/login/sync.json?";
    /**
     * These page addresses already carry a p=3g query parameter and have no getter here, so any
     * extra parameter must be joined with an ampersand rather than a question mark.
     */
    public static String activityUrl = "http://" + webHost + "/playmate/activity?p=3g";
    public static String h5GameCenterUrl = "http://" + webHost + "/playmate/h5gamecenter?p=3g";
    public static String newsUrl = "http://" + webHost + "/playmate/news?p=3g";
    public static String videoUrl = "http://" + webHost + "/playmate/video?p=3g";
    public static String matchingUrl = "http://" + webHost + "/playmate/matching?p=3g";
    public static String commentSubmitUrl = "http://" + webHost + "/comment/submit.json?";
    public static String commentReportSubmitUrl = "http://" + webHost + "/comment/report/submit.json?";
    public static String invitePhotoUrl = "http://" + apiHost + "/api/v1/playmate/invite/photo.json?";
    public static String inviteMaterialUrl = "http://" + apiHost + "/api/v1/playmate/invite/material.json?";

    /**
     * Requests the channel info endpoint for one fixed channel id with page_sizes set to 1;
     * nothing from the caller or the session is added.
     */
    public static String getChannelInfoUrl() {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("channel_ids", "11485");
        params.addInt("page_sizes", 1);
        return channelInfoUrl + params.toString();
    }

    /**
     * Pairs the caller's sex value with the client id from AppConfig, so the same sex gives the
     * same URL for as long as the client id stays the same.
     */
    public static String getHotTagUrl(int sex){
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("sex", sex);
        params.addParam("client_id", AppConfig.getClientId());
        return hotTagUrl + params.toString();
    }

    /**
     * Sends both game_id and type; getGameInfoUrlByType uses the same base with the type alone.
     */
    public static String getGameInfoUrl(int gameType,int gameId){
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("game_id", gameId);
        params.addInt("type", gameType);
        return gameInfoUrl + params.toString();
    }

    /**
     * Builds an upload URL for the logged-in session. type is always sent, and photoType and
     * format are optional.
     */
    public static String getUploadUrl(int type, int photoType, int format){
        UrlParamsBuilder params = new UrlParamsBuilder();
        // The token is read through the application instance rather than a caller Context, so
        // callers need no Context of their own.
        params.addParam("access_token", AccountManager.getSessionToken(PlaymateApp.getInstance()));
        params.addInt("type", type);
        // A value of -1 means the parameter is left out. For example, type=1, photoType=-1,
        // format=2 gives access_token, type=1 and format=2 with no photo_type.
        if(photoType != -1) {
            params.addInt("photo_type", photoType);
        }
        if(format != -1){
            params.addInt("format", format);
        }
        return uploadUrl + params.toString();
    }

    /**
     * Builds a paged search. The tags and cityName strings are passed through as given, with no
     * checking here, beside the paging, sex, client id and game type values.
     */
    public static String getSearchConditionUrl(int sex, int currentPage, int rowsOfPage, String tags, String cityName, int likeGameType) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("rows_of_page", rowsOfPage);
        params.addInt("current_page", currentPage);
        params.addInt("sex", sex);
        params.addParam("client_id", AppConfig.getClientId());
        params.addParam("tags", tags);
        params.addParam("city_name", cityName);
        params.addInt("like_game_type", likeGameType);
        return searchConditionUrl + params.toString();
    }

    /**
     * Reports a single resource, given as one long, that belongs to user fuid. The reason text
     * goes in unchanged, and no token is attached here.
     */
    public static String getReportUrl(long fuid, long resourceIds, int resourceType, String reportReason) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addLong("fuid", fuid);
        params.addLong("resource_ids", resourceIds);
        params.addInt("resource_type", resourceType);
        params.addParam("report_reason", reportReason);
        return reportOperatorUrl + params.toString();
    }

    /**
     * Asks the open host to check a phone number's format. The request carries only the phone,
     * with no token.
     */
    public static String getValidPhoneFormatUrl(Context context, String phone) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("phone", phone);
        return validPhoneFormatUrl + params.toString();
    }

    /**
     * Sends the session token, read through the given Context, together with the card number and
     * the name.
     */
    public static String getIdCardAuthUrl(Context context, String idCard, String name) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("access_token", AccountManager.getSessionToken(context));
        params.addParam("idcard", idCard);
        params.addParam("name", name);
        return idCardAuthUrl + params.toString();
    }

    /**
     * Uses the same access_token, phone and type parameters as getPhoneAuthUrl and adds
     * check_code.
     */
    public static String getPhoneAuthCheckUrl(Context context, String phone, String checkCode, String type) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("access_token", AccountManager.getSessionToken(context));
        params.addParam("phone", phone);
        params.addParam("check_code", checkCode);
        params.addParam("type", type);
        return phoneAuthCheckUrl + params.toString();
    }

    /**
     * Looks a user up by login_name alone; no token or client id is attached.
     */
    public static String getUserInfoByNameUrl(String name) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("login_name", name);
        return userInfoByNameUrl + params.toString();
    }

    /**
     * Both ids are strings passed through as given; the request carries no token.
     */
    public static String getLikePhotoUrl(String fuid , String efsid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("efsid", efsid);
        params.addParam("fuid", fuid);
        return likePhotoUrl + params.toString();
    }

    /**
     * The third-party token is sent as sina_access_token, together with client_id, openid and
     * type.
     */
    public static String getSinaLoginUrl(String accessToken, String openid, String type) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("client_id", AppConfig.getClientId());
        params.addParam("sina_access_token", accessToken);
        params.addParam("openid", openid);
        params.addParam("type", type);
        return sinaLoginUrl + params.toString();
    }

    /**
     * Unlike the other getters that send a token, this one takes access_token from the caller
     * instead of reading it from AccountManager.
     */
    public static String getCommentReportSubmitUrl(String informId, String cause, String commentId, String accessToken) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("inform_id", informId);
        params.addParam("cause", cause);
        params.addParam("comment_id", commentId);
        params.addParam("access_token", accessToken);
        return commentReportSubmitUrl + params.toString();
    }

    /**
     * Turns an array of user ids into the single uids parameter.
     */
    public static String getListAuthUrl(String[] uid) {
        // join the uids with commas
        StringBuilder sb = new StringBuilder();
        // A comma follows every element except the last, so ["7","9","12"] gives 7,9,12. An empty
        // array gives an empty string, and a null array throws NullPointerException at uid.length.
        // A null element is appended as the text null.
        for(int i = 0; i < uid.length; i++) {
            sb.append(uid[i]);
            if(i != uid.length - 1) {
                sb.append(",");
            }
        }
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("uids", sb.toString());
        return listAuthUrl + params.toString();
    }

    /**
     * No parameters are added, so the result is the base followed by the builder's output for an
     * empty set.
     */
    public static String getPlaymatePropertyUrl() {
        UrlParamsBuilder params = new UrlParamsBuilder();
        return playmatePropertyUrl + params.toString();
    }

    /**
     * Same base as getGameInfoUrl, but without game_id.
     */
    public static String getGameInfoUrlByType(int type) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("type", type);
        return gameInfoUrl + params.toString();
    }

    /**
     * Paging only: current_page and rows_of_page, supplied by the caller.
     */
    public static String getPhotoLikeUserUrl(int currentPage, int rowsOfPage) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("current_page", currentPage);
        params.addInt("rows_of_page", rowsOfPage);
        return photoLikeUserUrl + params.toString();
    }

    /**
     * Paged like list with a caller-chosen type; getUserLikeUrlByFuid uses the same base with type
     * fixed at 0 and a fuid instead of paging.
     */
    public static String getUserLikeUrl(int currentPage, int rowsOfPage, int type) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("current_page", currentPage);
        params.addInt("rows_of_page", rowsOfPage);
        params.addInt("type", type);
        return userLikeUrl + params.toString();
    }

    /**
     * Sends the account name as user_account; no token or client id is attached.
     */
    public static String getCheckAccountUrl(Context context, String name) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("user_account", name);
        return checkAccountUrl + params.toString();
    }

    /**
     * Sends the session token, read through the given Context, together with the phone and the
     * type string.
     */
    public static String getPhoneAuthUrl(Context context, String phone, String type) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("access_token", AccountManager.getSessionToken(context));
        params.addParam("phone", phone);
        params.addParam("type", type);
        return phoneAuthUrl + params.toString();
    }

    /**
     * Builds a user info URL for fuid, or for the logged-in user when no fuid is given.
     */
    public static String getUserInfoUrl(String fuid) {
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case falls
        // back to the user id held by AccountManager.
        if(TextUtils.isEmpty(fuid)){
            fuid = AccountManager.getUserId(PlaymateApp.getInstance());
        }
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("uid", fuid);
        return userInfoUrl + params.toString();
    }

    /**
     * Sends client_id with wx_token and open_id.
     */
    public static String getWxTokenUrl(String wx_token,String openid, String unionid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("client_id", AppConfig.getClientId());
        params.addParam("wx_token", wx_token);
        params.addParam("open_id", openid);
        return wxTokenUrl + params.toString();
    }

    /**
     * Carries only the session token, read through the application instance; whatever is saved
     * must travel some other way than this query string.
     */
    public static String getSaveGameInfoUrl() {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("access_token", AccountManager.getSessionToken(PlaymateApp.getInstance()));
        return saveGameInfoUrl + params.toString();
    }

    /**
     * The week, month and total rank getters differ only in their base; each sends sex alone.
     */
    public static String getWeekRankUrl(int sex) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("sex", sex);
        return weekRankUrl + params.toString();
    }

    /**
     * The page size comes from rowsPerPage at call time, while the caller picks sex and the page
     * number.
     */
    public static String getRecommendListUrl(int sex, int currentPage) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("sex", sex);
        params.addInt("rows_of_page", ApiUrls.rowsPerPage);
        params.addInt("current_page", currentPage);
        return recommendListUrl + params.toString();
    }


    /**
     * efsids is one string passed through as given, so any joining of several ids happens before
     * this call.
     */
    public static String getDeletePhotoUrl(Context context, String efsids) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("access_token", AccountManager.getSessionToken(context));
        params.addParam("efsids", efsids);
        return deletePhotoUrl + params.toString();
    }

    /**
     * Sends the session token, read through the given Context, with both the new phone and
     * old_phone.
     */
    public static String getBindPhoneUrl(Context context, String phone, String oldPhone) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("access_token", AccountManager.getSessionToken(context));
        params.addParam("phone", phone);
        params.addParam("old_phone", oldPhone);
        return bindPhoneUrl + params.toString();
    }

    /**
     * Fixes type at 0 and adds fuid, so it differs from getUserLikeUrl, where the caller chooses
     * the type.
     */
    public static String getUserLikeUrlByFuid(String fuid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("type", 0);
        params.addParam("fuid", fuid);
        return userLikeUrl + params.toString();
    }

    /**
     * No parameters are added; the result is the base followed by the builder's output for an
     * empty set.
     */
    public static String getUpdateUserInfoUrl() {
        UrlParamsBuilder params = new UrlParamsBuilder();
        return updateUserInfoUrl + params.toString();
    }

    /**
     * Same shape as getWeekRankUrl, on the month rank base.
     */
    public static String getMonthRankUrl(int sex) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("sex", sex);
        return monthRankUrl + params.toString();
    }

    /**
     * Paged like getPhotoLikeUserUrl, with type fixed at 1.
     */
    public static String getUserLookUrl(int currentPage, int rowsOfPage) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("current_page", currentPage);
        params.addInt("rows_of_page", rowsOfPage);
        params.addInt("type", 1);
        return userLookUrl + params.toString();
    }

    /**
     * The black, like, greet, look and invite getters all share one shape: only fuid, each on its
     * own base.
     */
    public static String getBlackOperatorUrl(String fuid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("fuid", fuid);
        return blackOperatorUrl + params.toString();
    }

    /**
     * Sends a fixed system value of 2 and nothing from the caller.
     */
    public static String getStartPageListUrl() {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("system", 2);
        return startPageListUrl + params.toString();
    }

    /**
     * Same shape as getWeekRankUrl, on the total rank base.
     */
    public static String getTotalRankUrl(int sex) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addInt("sex", sex);
        return totalRankUrl + params.toString();
    }

    /**
     * Only fuid is sent; no token is added here.
     */
    public static String getLikeOperatorUrl(String fuid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("fuid", fuid);
        return likeOperatorUrl + params.toString();
    }

    /**
     * Only fuid is sent, on the greet base.
     */
    public static String getGreetOperatorUrl(String fuid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("fuid", fuid);
        return greetOperatorUrl + params.toString();
    }

    /**
     * Only fuid is sent, on the look base.
     */
    public static String getLookOperatorUrl(String fuid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("fuid", fuid);
        return lookOperatorUrl + params.toString();
    }

    /**
     * Only fuid is sent, on the invite photo base.
     */
    public static String getInvitePhotoUrl(String fuid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("fuid", fuid);
        return invitePhotoUrl + params.toString();
    }

    /**
     * Only fuid is sent, on the invite material base.
     */
    public static String getInviteMaterialUrl(String fuid) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("fuid", fuid);
        return inviteMaterialUrl + params.toString();
    }

    /**
     * The whole feedback text goes into the query string as the feedback parameter, so its length
     * is bounded by what a URL can carry.
     */
    public static String getFeedbackOperatorUrl(String content) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("feedback", content);
        return feedbackOperatorUrl + params.toString();
    }

    /**
     * Takes a ready-made fuids string, unlike getListAuthUrl, which joins an array itself.
     */
    public static String getBlackListUrl(String fuids) {
        UrlParamsBuilder params = new UrlParamsBuilder();
        params.addParam("fuids", fuids);
        return blackListUrl + params.toString();
    }

}
