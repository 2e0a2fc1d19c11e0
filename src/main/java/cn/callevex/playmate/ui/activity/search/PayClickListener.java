/*
 * Opens the single-wheel picker for the pay_in_game condition with MatchCache's game take list and
 * the current value preselected; the pick returns under request code 10, with 不限 added first.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class PayClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    PayClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 游戏花费 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "游戏花费");
        intent.putExtra("value", activity.getCondition("pay_in_game"));
        intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getGameTakes());
        activity.startActivityForResult(intent, 10);
    }
}
