/*
 * Opens WheelDetailActivity as a single-choice picker for game spending, using request code 102.
 * It passes a title, the type flag 1, a from-my-game marker, the current value and the options
 * list from profileManager.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.callevex.playmate.ui.activity.search.WheelDetailActivity;

class MyGameFeeClickListener implements View.OnClickListener {
	final UserInfoMyGameActivity activity;

	MyGameFeeClickListener(UserInfoMyGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WheelDetailActivity.class);
		intent.putExtra("titleName", "游戏花费");
		intent.putExtra("initTpye", 1);
		intent.putExtra("frommygame", true);
		// Uses the value picked earlier on this screen (gameTakesName) first, and falls back to
		// the saved profile's gameTakes when that value is null or empty.
		intent.putExtra("value", !TextUtils.isEmpty(activity.gameTakesName) ? activity.gameTakesName : activity.userInfo.gameTakes);
		intent.putStringArrayListExtra("listSingle", activity.profileManager.getGameTakes());
		activity.startActivityForResult(intent, 102);
	}
}
