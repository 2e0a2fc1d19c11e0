/*
 * Handles a tap on a rank row's like checkbox. It calls UserActions.fetchUserProfile for the row's
 * uid with a LikeResponseCallback holding this listener, so the callback can reach the adapter,
 * the user record and the row holder.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.model.LikedUserList;

class LikeClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser user;
    final RankAdapter.RankItemHolder holder;

    LikeClickListener(RankAdapter adapter, LikedUserList.LikedUser user, RankAdapter.RankItemHolder holder) {
        this.adapter = adapter;
        this.user = user;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UserActions.fetchUserProfile(adapter.context, user.uid + "", new LikeResponseCallback(this));
    }
}
