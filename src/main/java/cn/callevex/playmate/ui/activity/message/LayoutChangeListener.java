package cn.callevex.playmate.ui.activity.message;

import android.view.View;

/**
 * When the chat's size changes (for example the keyboard opens), re-picks the stacking mode and
 * keeps the last message in view.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
	final MessageDetailActivity activity;

	LayoutChangeListener(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (bottom != oldBottom) {
			activity.updateScrollMode();
			if (activity.adapter.getItemCount() > 0) {
				activity.messageList.scrollToPosition(activity.adapter.getItemCount() - 1);
			}
		}
	}
}
