/*
 * Closes the wheel picker with result code 88 and no data intent, so the caller gets no selection
 * back.
 */
package cn.callevex.playmate.ui.activity.search;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final WheelDetailActivity activity;

    CancelClickListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(88);
        activity.finish();
    }
}
