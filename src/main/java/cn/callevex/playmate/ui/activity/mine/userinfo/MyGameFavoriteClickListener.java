/*
 * Opens FavoriteTypeActivity for a result. The chosen type comes back to UserInfoMyGameActivity's
 * onActivityResult tagged with request code 101.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.content.Intent;
import android.view.View;

class MyGameFavoriteClickListener implements View.OnClickListener {
	final UserInfoMyGameActivity activity;

	MyGameFavoriteClickListener(UserInfoMyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent favoriteTypeIntent = new Intent(activity, FavoriteTypeActivity.class);
		activity.startActivityForResult(favoriteTypeIntent, 101);
	}
}
