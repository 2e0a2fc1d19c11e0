package cn.callevex.playmate.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * The page that comes into view loads its ranking for the current gender.
 */
class RankPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final PlaymateRankActivity activity;

	RankPageChangeListener(PlaymateRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.rankFragments[position].loadData();
	}
}
