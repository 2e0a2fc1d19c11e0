/*
 * Opens UserHomePageActivity for a rank row's user when the row's ll_user_info block is tapped,
 * using the same uid string as the avatar listener.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.model.LikedUserList;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class RankUserInfoClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser user;

    RankUserInfoClickListener(RankAdapter adapter, LikedUserList.LikedUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        UserHomePageActivity.start(adapter.context, user.uid + "");
    }
}
