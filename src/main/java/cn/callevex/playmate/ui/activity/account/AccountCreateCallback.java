/*
 * Handles the result of submitting the new user's info from SetLoginPwdActivity. Both outcomes
 * close the activity's loading dialog and send the chosen sex and nickname to Analytics, tagged
 * "failed" or "success". On success the result object also goes to the activity,
 * PlayingGameActivity opens, and the current screen finishes.
 */
package cn.callevex.playmate.ui.activity.account;

import android.os.Bundle;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.ui.activity.mine.userinfo.PlayingGameActivity;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;

class AccountCreateCallback implements ResultListener{

    final SetLoginPwdActivity activity;

    AccountCreateCallback(SetLoginPwdActivity setLoginPwdActivity){
        activity=setLoginPwdActivity;
    }

    @Override
    public void onFailure() {
        activity.loadingDialog.dismiss();
        Analytics.trackSetUserInfo(activity, activity.sex, activity.nickname, "failed");
        ToastUtils.showToastOnce(activity, "注册失败，请稍后重试！");
    }

    @Override
    public void onSuccess(Object obj) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToastOnce(activity, "账号创建成功");
        Analytics.trackSetUserInfo(activity, activity.sex, activity.nickname, "success");
        // onUserCreated runs before navigation, while the activity is still alive. The call to
        // finish() comes last, so Back does not return to this screen.
        activity.onUserCreated(obj);
        Bundle bundle=PlayingGameActivity.buildArgs(101);
        ActivityNavigator.startActivity(activity,PlayingGameActivity.class,bundle);
        activity.finish();
    }
}
