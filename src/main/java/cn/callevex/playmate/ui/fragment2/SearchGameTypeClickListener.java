/*
 * Opens the single-choice game-type picker for SearchFragment. It first marks game type as the
 * only active picker, then starts WheelDetailActivity. The intent carries the current game_type
 * condition and the MatchCache list of liked games, and uses request code 9 so the fragment can
 * tell this result from the other pickers.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.ui.activity.search.WheelDetailActivity;

class SearchGameTypeClickListener implements View.OnClickListener {
    final SearchFragment host;

    SearchGameTypeClickListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        // Exactly one of the three chosen flags is true afterwards, which tells the fragment which
        // filter the returned value belongs to.
        host.genderChosen = false;
        host.locationChosen = false;
        host.gameChosen = true;

        Intent intent = new Intent(host.getContext(), WheelDetailActivity.class);

        intent.putExtra("initTpye", 1);

        intent.putExtra("titleName", "喜欢的游戏类型");

        intent.putExtra("value", host.getCondition("game_type"));

        intent.putStringArrayListExtra("listSingle", MatchCache.getInstance(host.getContext()).getLikeGames());

        host.startActivityForResult(intent, 9);
    }
}
