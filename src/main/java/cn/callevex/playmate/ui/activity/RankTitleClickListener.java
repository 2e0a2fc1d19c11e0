package cn.callevex.playmate.ui.activity;

import android.view.View;

/**
 * A tap on the rank screen's title opens the gender popup.
 */
class RankTitleClickListener implements View.OnClickListener {
	final PlaymateRankActivity activity;

	RankTitleClickListener(PlaymateRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showGenderPopup();
	}
}
