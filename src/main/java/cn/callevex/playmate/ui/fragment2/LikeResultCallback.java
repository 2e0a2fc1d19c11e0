/*
 * Receives the outcome of a like request for one card. On success, the card panel swipes its top
 * card with argument 1, and a successful like is recorded only when the response's ext.status is
 * 1. On failure, and only for a logged-in user, it swipes with argument 0 and records a failed
 * like.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResultCallback implements ResultListener {

    final RecommendFragment host;
    final PagedLikes.LikedUser card;

    LikeResultCallback(RecommendFragment fragment, PagedLikes.LikedUser user) {
        this.host = fragment;
        this.card = user;
    }

    @Override
    public void onFailure() {
        if (AccountManager.isLoggedIn(host.getContext())) {
            host.cardPanel.swipeTop(0);
            Analytics.trackLike(host.getContext(), "" + card.uid, "failed");
        }
    }

    @Override
    public void onSuccess(Object ret) {
        // The swipe happens before the response is inspected, so a reply without a usable status
        // still moves the card on.
        host.cardPanel.swipeTop(1);
        JSONObject object = (JSONObject) ret;
        // status stays 0 when "ext" is absent or unreadable, and then no success is recorded.
        int status = 0;
        try {
            JSONObject ext = object.getJSONObject("ext");
            status = ext.optInt("status");
        } catch (JSONException e) {
            LogUtils.logErrorWithTag("ql", e.toString(), new Object[0]);
        }
        if (status == 1) {
            Analytics.trackLike(host.getContext(), "" + card.uid, "success");
        }
    }

}
