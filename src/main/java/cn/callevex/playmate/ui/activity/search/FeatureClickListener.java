/*
 * Opens the single-wheel picker for the feature condition, titled 身材, with its current value
 * preselected; the pick comes back under request code 11, and the picker adds 不限 first.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class FeatureClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    FeatureClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 身材 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "身材");
        intent.putExtra("value", activity.getCondition("feature"));
        // A sex of 2 takes MatchCache's Mr body styles; every other sex value takes the Ms list.
        if (activity.sex == 2) {
            intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getMrBodyStyles());
        } else {
            intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getMsBodyStyles());
        }
        activity.startActivityForResult(intent, 11);
    }
}
