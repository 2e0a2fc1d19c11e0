/*
 * Opens the single-wheel picker for the game_type condition with MatchCache's liked game list and
 * the current value preselected; the pick returns under request code 9.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class GameTypeClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    GameTypeClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 喜欢的游戏类型 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "喜欢的游戏类型");
        intent.putExtra("value", activity.getCondition("game_type"));
        // The same list is used for every sex value.
        intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity.context).getLikeGames());
        activity.startActivityForResult(intent, 9);
    }
}
