/*
 * Opens WheelDetailActivity as a single-wheel picker (initTpye 1) for the charm_part condition,
 * titled 最满意的部位, with its current value preselected; the pick comes back under request code 6.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class CharmPartClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    CharmPartClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 最满意的部位 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "最满意的部位");
        intent.putExtra("value", activity.getCondition("charm_part"));
        // A sex of 2 takes MatchCache's Mr glamour places; every other sex value takes the Ms
        // list.
        if (activity.sex == 2) {
            intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getMrGlamourPlaces());
        } else {
            intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getMsGlamourPlaces());
        }
        activity.startActivityForResult(intent, 6);
    }
}
