/*
 * Runs when a dispatched message arrives, but only for a logged-in user who already has
 * recommendations. It clears the list, resets the page to 0 and resets the card panel, then loads
 * recommendations again from the start.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;

class RefreshEventCallback extends MessageDispatcher.MessageAdapter {

    final RecommendFragment host;

    RefreshEventCallback(RecommendFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onMessage(int code, int arg1, int arg2, Object msg) {
        if (AccountManager.isLoggedIn(host.getContext())) {
            if (host.recommendations.size() > 0) {
                host.recommendations.clear();
                host.page = 0;
                host.cardPanel.reset();
                host.loadRecommendations();
            }
        }
    }
}
