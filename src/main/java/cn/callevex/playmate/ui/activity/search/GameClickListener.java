/*
 * Opens the single-wheel picker for the my_game condition with MatchCache's in-playing names and
 * the current value preselected, replying under request code 8.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;

class GameClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    GameClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 正在玩的游戏 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 1);
        intent.putExtra("titleName", "正在玩的游戏");
        intent.putExtra("value", activity.getCondition("my_game"));
        // MatchCache gets the activity itself here, not activity.context as in the other pickers.
        intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(activity).getInPlayingNames());
        activity.startActivityForResult(intent, 8);
    }
}
