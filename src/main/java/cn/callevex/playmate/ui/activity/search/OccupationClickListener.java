/*
 * Opens the single-wheel picker for the occupation condition with MatchCache's professions and the
 * current value preselected; the pick returns under request code 3, and the picker adds 不限 first.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class OccupationClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    OccupationClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 职业 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "职业");
        intent.putExtra("value", activity.getCondition("occupation"));
        intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getProfessions());
        activity.startActivityForResult(intent, 3);
    }
}
