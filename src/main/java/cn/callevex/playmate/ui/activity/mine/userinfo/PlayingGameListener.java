package cn.callevex.playmate.ui.activity.mine.userinfo;

import cn.callevex.playmate.callback.Trigger;

class PlayingGameListener implements Trigger {
    final PlayingGameActivity activity;

    PlayingGameListener(PlayingGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Stops the loader first, then reloads the active tab: PC games when pcSelected, otherwise
     * phone games.
     */
    @Override
    public void fire() {
        activity.gameLoader.finishLoading();
        if (activity.pcSelected) {
            activity.loadPcGames();
        } else {
            activity.loadPhoneGames();
        }
    }

}
