/*
 * Retry trigger for the recommend screen: it shows the loading state and requests recommendations
 * again at the current page.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.callback.Trigger;

class ReloadCallback implements Trigger {

    final RecommendFragment host;

    ReloadCallback(RecommendFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void fire() {
        host.cardHelper.showLoading();
        host.loadRecommendations();
    }
}
