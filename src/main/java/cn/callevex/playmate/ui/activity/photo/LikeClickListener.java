/*
 * Sends the like request for the shown photo's user and image ids. LikeResultCallback applies the
 * answer from the CheckBox state, which flips before onClick runs.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

import cn.callevex.playmate.logic.UserActions;

class LikeClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    LikeClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserActions.requestWithPair(activity.context, String.valueOf(activity.userId), String.valueOf(activity.imageId), new LikeResultCallback(this));
    }
}
