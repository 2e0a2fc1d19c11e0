/*
 * Fetches a game name for PlayingGameActivity and prefills the input field with it. On code 0 it
 * reads game_name from the first object of the "ext" array and sets it only when non-empty. parse
 * passes the string through unchanged, and a network error shows the loader's failed state.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlayingGameNameFetchCallback extends AuthenticatedAsyncTask {

	final PlayingGameActivity activity;

	PlayingGameNameFetchCallback(PlayingGameActivity activity) {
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
		handleGameName((String) object);
	}

	public void handleGameName(String json) {
		try {
			JSONObject result = new JSONObject(json);
			if (result.optInt("code") == 0) {
				// getJSONArray and getJSONObject(0) throw JSONException when "ext" is missing, is
				// not an array, or has no object at index 0. The catch only prints the stack trace
				// and leaves the field unchanged.
				JSONArray jsonArray = result.getJSONArray("ext");
				String gameName = jsonArray.getJSONObject(0).optString("game_name");
				if (gameName != null && !TextUtils.isEmpty(gameName)) {
					activity.inputGame.setText(gameName);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
