/*
 * Applies like-state updates from the message dispatcher, registered by RankFragment for type
 * 1015, to the fragment's loaded users. It finds the first item whose uid equals likeUserId, sets
 * its liked flag, redraws the list and stops; if no item matches, nothing changes.
 */
package cn.callevex.playmate.ui.rank;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.LikedUserList;

class RankLikeCallback extends MessageDispatcher.MessageAdapter {
    final RankFragment fragment;

    RankLikeCallback(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(int messageType, int likeUserId, int likeStatus, Object data) {
        // likeStatus 1 marks the user as liked, anything else as not liked
        for (int i = 0; i < fragment.items.size(); i++) {
            LikedUserList.LikedUser like = fragment.items.get(i);
            if (like.uid!= likeUserId) {
                continue;
            }
            if (likeStatus == 1) {
                like.liked = true;
            } else {
                like.liked = false;
            }
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            break;
        }
    }
}
