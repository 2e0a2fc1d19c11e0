package cn.callevex.playmate.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;

/**
 * Shows the title button once the header is fully collapsed, and hides it while the header shows.
 */
class UserHomeOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	final UserHomePageActivity activity;

	UserHomeOffsetListener(UserHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		if (-verticalOffset >= appBarLayout.getTotalScrollRange()) {
			activity.setTitleBtnVisibility(View.VISIBLE);
		} else {
			activity.setTitleBtnVisibility(View.GONE);
		}
	}
}
