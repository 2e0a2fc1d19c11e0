/*
 * Opens UserHomePageActivity for the user of a rank row when that row's avatar is tapped, passing
 * the uid as a decimal string.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.model.LikedUserList;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class HomeClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser user;

    HomeClickListener(RankAdapter adapter, LikedUserList.LikedUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomePageActivity.start(adapter.context, user.uid + "");
    }
}
