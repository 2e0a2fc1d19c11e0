/*
 * Click handler that forwards each click to submitFeedback on the SettingFeedBackActivity it was
 * built with.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
	final SettingFeedBackActivity activity;

	FeedBackClickListener(SettingFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.submitFeedback();
	}
}
