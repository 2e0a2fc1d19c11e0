/*
 * Mirrors the outcome of a like request on UserHomePageActivity's btn_like check box: checked on
 * success, unchecked on failure. The box is looked up by id on each call and must be a CheckBox.
 */
package cn.callevex.playmate.ui.activity;

import android.widget.CheckBox;

import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.ResultListener;

class LikeStateCallback implements ResultListener {
    final UserHomePageActivity activity;

    LikeStateCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        CheckBox button = (CheckBox) activity.findViewById(R.id.btn_like);
        button.setChecked(false);
    }

    @Override
    public void onSuccess(Object result) {
        CheckBox button = (CheckBox) activity.findViewById(R.id.btn_like);
        button.setChecked(true);
    }
}
