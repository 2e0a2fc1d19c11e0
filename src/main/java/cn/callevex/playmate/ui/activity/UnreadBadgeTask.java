package cn.callevex.playmate.ui.activity;

import android.view.View;

/**
 * Shows msgCount on the message tab's badge, or hides the badge when there is nothing unread.
 */
class UnreadBadgeTask implements Runnable {
	final MainActivity activity;

	UnreadBadgeTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.msgCount > 0) {
			activity.msgCountView.setText(String.valueOf(activity.msgCount));
			activity.msgCountView.setVisibility(View.VISIBLE);
		} else {
			activity.msgCountView.setVisibility(View.GONE);
		}
	}
}
