/*
 * Click listener that closes the AbsPlaymateActivity it holds by calling finish, whatever view was
 * clicked.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
    final AbsPlaymateActivity activity;

    ActivityFinishListener(AbsPlaymateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
