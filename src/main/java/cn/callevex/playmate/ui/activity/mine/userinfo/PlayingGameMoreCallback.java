/*
 * Receives the phone game list for PlayingGameActivity. The raw string passes through parse
 * unchanged. handleMoreGames hides the loader, stores the parsed list in phoneGames and runs
 * markOwned on each item. A network error shows the loader's failed state instead.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.GameItem;

class PlayingGameMoreCallback extends AuthenticatedAsyncTask {

	final PlayingGameActivity activity;

	PlayingGameMoreCallback(PlayingGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object parse(Object object) {
		return passThrough((String) object);
	}

	public String passThrough(String json) {
		return json;
	}

	@Override
	public void onError(ErrorCodeException e) {
		activity.gameLoader.showLoadFailed();
	}

	@Override
	public void onSuccess(Object object) {
		handleMoreGames((String) object);
	}

	public void handleMoreGames(String json) {
		activity.gameLoader.hide();
		activity.phoneGames = GameItem.parseList(json);
		for (int i = 0; i < activity.phoneGames.size(); i++) {
			GameItem gameItem = activity.phoneGames.get(i);
			activity.markOwned(gameItem);
		}
		// The items reach the adapter only while the PC tab is not selected. They are appended to
		// whatever the adapter already holds.
		if (!activity.pcSelected) {
			activity.gameAdapter.getGames().addAll(activity.phoneGames);
			activity.gameAdapter.notifyDataSetChanged();
		}

	}

}
