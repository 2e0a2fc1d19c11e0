/*
 * Opens the single-wheel picker for the personality condition, titled 个性, with its current value
 * preselected; the pick comes back under request code 7, and the picker adds 不限 first.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class PersonalityClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    PersonalityClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 个性 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "个性");
        intent.putExtra("value", activity.getCondition("personality"));
        // A sex of 2 takes MatchCache's Mr mine types; every other sex value takes the Ms list.
        if (activity.sex == 2) {
            intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getMrMineTypes());
        } else {
            intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getMsMineTypes());
        }
        activity.startActivityForResult(intent, 7);
    }
}
