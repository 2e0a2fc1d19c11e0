/*
 * Click listener that closes the activity it was built with, whichever view was clicked.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final AbsPlaymateActivity activity;

    FinishClickListener(AbsPlaymateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
