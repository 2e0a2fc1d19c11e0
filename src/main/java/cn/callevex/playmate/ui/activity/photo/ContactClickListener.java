/*
 * Opens a message conversation with the owner of the displayed photo, using a profile built only
 * from the user id and name held by DisplayImageActivity.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.util.LogUtils;

class ContactClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    ContactClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A value of -1 means no user id was set; then only a log entry is written and nothing
        // opens.
        if (activity.userId != -1) {
            UserProfile user = new UserProfile();
            user.uid = activity.userId;
            user.nickname = activity.userName;
            MessageDetailActivity.start2(activity.context, user);
        } else {
            LogUtils.logErrorWithTag("DisplayImageActivity", "user 没有获取到....", new Object[0]);
        }
    }
}
