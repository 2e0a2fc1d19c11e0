/*
 * Reacts to the recommend screen's card panel. On each card switch, the panel position is mapped
 * onto the fragment's recommendation list, that user's image is loaded, and the next page is
 * requested when few cards remain. Taps inside a card open the user's home page, send a like
 * through the fragment, or open a message conversation with that user.
 */
package cn.callevex.playmate.ui.fragment2;

import android.view.View;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.ui.widget.CardSlidePanel;
import cn.callevex.playmate.util.LogUtils;

class CardSwipeHandler implements CardSlidePanel.CardSwitchListener {

    final RecommendFragment host;
    private int currentIndex;

    CardSwipeHandler(RecommendFragment fragment) {
        this.host = fragment;
        this.currentIndex = 0;
    }


    /**
     * Maps the panel position into the list and wraps past the end. With 10 recommendations,
     * position 4 gives 4, position 10 gives 0, and position 23 gives 23 % 10 = 3. The list must be
     * non-empty here, since the modulo and get need at least one item.
     */
    @Override
    public void onCardSwitch(int moveState) {
        if (moveState < host.recommendations.size()) {
            this.currentIndex = moveState;
        } else if (moveState == host.recommendations.size()) {
            this.currentIndex = 0;
        } else {
            int value = moveState % host.recommendations.size();
            if (value == 0) {
                this.currentIndex = 0;
            } else {
                this.currentIndex = value;
            }
        }

        PagedLikes.LikedUser user = host.recommendations.get(currentIndex);
        host.loadCardImage(user);

        // With 20 recommendations, the next page is requested only when index 14 is reached, so
        // new cards are on the way before the panel wraps; passing that index by any other route
        // does not fire it.
        if (this.currentIndex == host.recommendations.size() - 6) {
            host.page++;
            host.loadRecommendations();
        }
    }

    @Override
    public void onCardSwiped(int dragEdge, int index) {

    }

    @Override
    public void onCardBound(View clickView, PagedLikes.LikedUser dataObject) {
        // Dispatches on the id of the tapped view; ids other than the three handled do nothing.
        switch (clickView.getId()) {
            case R.id.iv_pic:
                LogUtils.logErrorWithTag("kytex", "点击图片", new Object[0]);
                UserHomePageActivity.start(host.getContext(), dataObject.uid + "");
                break;
            case R.id.tv_like:
                // Liking is handed to the fragment together with the tapped card's data.
                host.handleCardSwitch(dataObject);
                break;
            case R.id.tv_msg:
                LogUtils.logErrorWithTag("kytex", "点击发送消息", new Object[0]);

                // The message screen gets a profile built only from the card's avatar URL,
                // nickname and uid.
                UserProfile userProfile = new UserProfile();
                userProfile.headUrl = dataObject.headUrl;
                userProfile.nickname = dataObject.nickname;
                try {
                    userProfile.uid = dataObject.uid;
                } catch (Exception e) {
                    return;
                }
                MessageDetailActivity.start2(host.getActivity(), userProfile);
        }
    }
}
