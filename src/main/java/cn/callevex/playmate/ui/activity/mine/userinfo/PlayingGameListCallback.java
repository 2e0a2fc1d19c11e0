/*
 * Loads the PC game list for PlayingGameActivity. parse passes the response string through
 * unchanged. handleGameList parses it into pcGames and runs markOwned on each item. It then starts
 * the phone-game load unless the phone tab is selected. A network error switches the loader to its
 * failed state.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.GameItem;

class PlayingGameListCallback extends AuthenticatedAsyncTask {

	final PlayingGameActivity activity;

	PlayingGameListCallback(PlayingGameActivity activity) {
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
		handleGameList((String) object);
	}

	public void handleGameList(String json) {
		activity.pcGames = GameItem.parseList(json);
		for (int i = 0; i < activity.pcGames.size(); i++) {
			GameItem gameItem = activity.pcGames.get(i);
			activity.markOwned(gameItem);
		}
		// This chains the phone-list request after the PC list arrives. It is skipped when the
		// phone tab is already selected.
		if (!activity.phoneSelected) {
			activity.loadPhoneGames();
		}
		// They reach the adapter only while the PC tab is selected; showPcGames shows them later.
		if (activity.pcSelected) {
			activity.gameAdapter.getGames().addAll(activity.pcGames);
			activity.gameAdapter.notifyDataSetChanged();
		}
	}

}
