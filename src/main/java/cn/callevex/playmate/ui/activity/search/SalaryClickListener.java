/*
 * Opens the single-wheel picker for the salary condition with MatchCache's incomes and the current
 * value preselected; the pick returns under request code 4, with 不限 added first.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class SalaryClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    SalaryClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 收入 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "收入");
        intent.putExtra("value", activity.getCondition("salary"));
        intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getIncomes());
        activity.startActivityForResult(intent, 4);
    }
}
