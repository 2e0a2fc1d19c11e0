/*
 * Opens UserHomePageActivity for a top-three user when that user's avatar in the rank header is
 * tapped. bindTopThree creates a new one for each filled slot every time the header is bound.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.model.LikedUserList;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class ProfileClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser item;

    ProfileClickListener(RankAdapter adapter, LikedUserList.LikedUser item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UserHomePageActivity.start(adapter.context, item.uid + "");
    }
}
