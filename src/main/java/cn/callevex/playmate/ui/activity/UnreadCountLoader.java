package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.logic.message.MessageDBManager;

/**
 * Runs on DbThread: counts the unread messages, then hands the badge update to the UI thread.
 */
class UnreadCountLoader implements Runnable {
	final MainActivity activity;

	UnreadCountLoader(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.msgCount = MessageDBManager.getInstance().getTotalUnreadCount();
		activity.runOnUiThread(new UnreadBadgeTask(activity));
	}
}
