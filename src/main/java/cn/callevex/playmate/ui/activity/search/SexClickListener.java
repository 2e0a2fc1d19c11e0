/*
 * Opens the single-wheel picker for sex with the screen's own sexList; the fromcustom flag stops
 * the picker from adding a 不限 entry, and the pick returns under request code 0.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

class SexClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    SexClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
            /* 性别 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "性别");
        intent.putExtra("value", activity.getCondition("sex"));
        intent.putExtra("fromcustom", true);
        intent.putStringArrayListExtra("listSingle", activity.sexList);
        activity.startActivityForResult(intent, 0);
    }
}
