/*
 * Opens the two-wheel picker for a height range; with no isLocation or fromcustom extra it shows
 * heights bounded by 不限 and preselects the stored height_l and height_h, replying under request
 * code 5.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

class HeightClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    HeightClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 身高 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 2);
        intent.putExtra("value", false);
        intent.putExtra("titleName", "身高");
        activity.startActivityForResult(intent, 5);
    }
}
