/*
 * Applies a loaded profile to UserHomePageActivity. On failure the refresh helper shows its
 * load-failed state. On success it hides that state, shows the scroll view, stores the profile and
 * requests gifts with no listener. It then either shows the block-notice dialog or binds the data.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.LogUtils;

class UserInfoLoadCallback implements ResultListener<UserProfile> {
    final UserHomePageActivity activity;

    UserInfoLoadCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.refreshHelper.showLoadFailed();
    }

    @Override
    public void onSuccess(UserProfile userProfile) {
        activity.refreshHelper.hide();
        // 初始化隐藏界面
        activity.findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);
        activity.user = userProfile;
        UserActions.requestGift(activity, activity.uid, null);

        LogUtils.logErrorWithTag("jh", "isSystemBlock " + activity.user.accountActive);
        // When accountActive is true, bindData is skipped and only the notice dialog with
        // FinishDialogListener is shown.
        if(activity.user.accountActive) {
            DialogHelper.showTitledDialog(activity, activity.getString(R.string.playmate_sys_block_tip), "确定", "", activity.new FinishDialogListener(), null);
        } else {
            activity.bindData();
        }
    }
}
