/*
 * Opens the single-wheel picker for the constellation condition with ProfileOptions.constellations
 * and the current value preselected; the pick returns under request code 2.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.config.ProfileOptions;

class ConstellationClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    ConstellationClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 星座 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "星座");
        intent.putExtra("value", activity.getCondition("constellation"));
        // No fromcustom flag is set, so the picker shows 不限 at the head of this list.
        intent.putStringArrayListExtra("listSingle", ProfileOptions.constellations);
        activity.startActivityForResult(intent, 2);
    }
}
