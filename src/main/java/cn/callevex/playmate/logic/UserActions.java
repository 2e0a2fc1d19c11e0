/*
 * Static entry points for actions one user takes toward another. Most first check the login state:
 * signed-out users are sent to LoginViewActivity and the callback gets onFailure. Signed-in users
 * get a URL built by ApiUrls, usually sent through requestWithCallback, so the callback sees an
 * empty-string success only when the reply code is 0. fetchAdds and submitRelation skip the login
 * check and use their own result adapters.
 */
package cn.callevex.playmate.logic;

import android.content.Context;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.server.ServerApi;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.util.RequestHelper;

/**
 * 用户操作
 */
public class UserActions {

    /**
     * There is no login check here; AddsCallback passes the listener only a non-empty item list.
     */
    public static void fetchAdds(final Context context, final ResultListener cb) {
        RequestHelper.get(context, ApiUrls.getStartPageListUrl(), new AddsCallback(cb));
    }

    /**
     * The self check comes before the login check, so targeting one's own id always fails with a
     * toast. A signed-in call with a null cb sends nothing; otherwise the listener gets whatever
     * ServerApi.request reports.
     */
    public static void fetchUserProfile(Context context, String targetUserId, ResultListener cb) {
        if (AccountManager.getUserId(context).equals(targetUserId)) {
            ToastUtils.showToastOnce(context, "谁给你的自信让你如此自恋");
            if (cb != null) cb.onFailure();
        } else {
            if (AccountManager.isLoggedIn(context)) {
                String url = ApiUrls.getLikeOperatorUrl(targetUserId);
                if (cb != null) {
                    ServerApi.request(context, url, cb);
                }
            } else {
                ActivityNavigator.startActivity(context, LoginViewActivity.class, null);
                if (cb != null) cb.onFailure();
            }
        }
    }

    public static void requestWithPair(Context context, String comment, String picPath, ResultListener cb) {
        if (AccountManager.isLoggedIn(context)) {
            // Both comment and picPath go into the URL; cb may be null, because SuccessCallback
            // checks for it.
            String url = ApiUrls.getLikePhotoUrl(comment, picPath);
            requestWithCallback(context, url, cb);
        } else {
            ActivityNavigator.startActivity(context, LoginViewActivity.class, null);
            if (cb != null)
                cb.onFailure();
        }
    }

    public static void requestByTarget(final Context context, String targetUserId, ResultListener callback) {
        if (AccountManager.isLoggedIn(context)) {
            requestWithCallback(context, ApiUrls.getBlackOperatorUrl(targetUserId), callback);
        } else {
            ActivityNavigator.startActivity(context, LoginViewActivity.class, null);
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * 举报
     *
     * @param reason   举报理由
     * @param targetid 举报对象用户id
     */
    public static void submitRelation(Context context, String targetid, String reason, ResultListener callback) {
        // There is no login check: the stored user id and session token go straight into the URL,
        // and the listener receives the reply's code as a string.
        RequestHelper.get(context, ApiUrls.getCommentReportSubmitUrl(AccountManager.getUserId(context), targetid, reason, AccountManager.getSessionToken(context)), new ResultCodeCallback(callback));
    }

    /**
     * 打招呼
     */
    public static void requestDetail(Context context, String targetId, ResultListener callback) {
        if (AccountManager.isLoggedIn(context)) {
            requestWithCallback(context, ApiUrls.getGreetOperatorUrl(targetId), callback);
        } else {
            ActivityNavigator.startActivity(context, LoginViewActivity.class, null);
            if (callback != null) callback.onFailure();
        }
    }

    public static void requestAlbum(Context context, String targetUserId, ResultListener cb) {
        if (AccountManager.isLoggedIn(context)) {
            // Targeting oneself shows a toast only and leaves cb uncalled; only the signed-out
            // path reports failure.
            if (AccountManager.getUserId(context).equals(targetUserId)) {
                ToastUtils.showToastOnce(context, "您可以在个人资料中上传照片哦");
            } else {
                String url = ApiUrls.getInvitePhotoUrl(targetUserId);
                requestWithCallback(context, url, cb);
            }
        } else {
            ActivityNavigator.startActivity(context, LoginViewActivity.class, null);
            if (cb != null) {
                cb.onFailure();
            }
        }
    }

    public static void requestModifyProfile(Context context, String targetUserId, ResultListener cb) {
        if (AccountManager.isLoggedIn(context)) {
            // This follows the same pattern as requestAlbum: a self-target shows a toast and cb is
            // never called.
            if (AccountManager.getUserId(context).equals(targetUserId)) {
                ToastUtils.showToastOnce(context, "您可以在个人档案中修改资料哦");
            } else {
                String url = ApiUrls.getInviteMaterialUrl(targetUserId);
                requestWithCallback(context, url, cb);
            }
        } else {
            ActivityNavigator.startActivity(context, LoginViewActivity.class, null);
            if (cb != null) {
                cb.onFailure();
            }
        }
    }

    public static void requestGift(Context context, String targetUserId, ResultListener cb) {
        // Signed-out calls do nothing at all: no login screen is shown and no callback is made.
        if (AccountManager.isLoggedIn(context)) {
            String url = ApiUrls.getLookOperatorUrl(targetUserId);
            requestWithCallback(context, url, cb);
        }
    }


    /**
     * 发起操作
     */
    private static void requestWithCallback(final Context context, String url, ResultListener callback) {

        // SuccessCallback reports success with an empty string when the reply code is 0 and
        // failure otherwise, and it tolerates a null callback.
        SuccessCallback succCallback = new SuccessCallback(callback);
        RequestHelper.get(context, url, succCallback);
    }

    public static void startRobot(Context context) {
        // Runs only when signed in; RobotStartCallback just logs the result.
        if (AccountManager.isLoggedIn(context)) {
            ServerApi.request(context, ApiUrls.noticeRobotUrl, new RobotStartCallback());
        }
    }

}
