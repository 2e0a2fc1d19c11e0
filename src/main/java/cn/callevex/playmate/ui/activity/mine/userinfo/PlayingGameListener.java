package cn.callevex.playmate.ui.activity.mine.userinfo;

import cn.callevex.playmate.callback.Trigger;

class PlayingGameListener implements Trigger {
    final PlayingGameActivity activity;

    PlayingGameListener(PlayingGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the loader again, then reloads the active tab: PC games when pcSelected, otherwise
     * phone games.
     */
    @Override
    public void fire() {
        activity.gameLoader.showLoading();
        if (activity.pcSelected) {
            activity.loadPcGames();
        } else {
            activity.loadPhoneGames();
        }
    }

}
