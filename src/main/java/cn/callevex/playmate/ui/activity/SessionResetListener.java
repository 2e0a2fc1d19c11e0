package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.logic.server.MessageDispatcher;

/**
 * Logout (message 2000): the message and user-center tabs need a login, so the screen goes back
 * to the recommend tab, and the unread badge is cleared.
 */
class SessionResetListener extends MessageDispatcher.MessageAdapter {
	final MainActivity activity;

	SessionResetListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(int what, int arg1, int arg2, Object obj) {
		if (MainActivity.currentIndex == 2 || MainActivity.currentIndex == 4) {
			MainActivity.currentIndex = 0;
			activity.selectTab(0);
			activity.showCurrentFragment();
		}
		activity.msgCount = 0;
		activity.msgCountView.setVisibility(View.GONE);
	}
}
