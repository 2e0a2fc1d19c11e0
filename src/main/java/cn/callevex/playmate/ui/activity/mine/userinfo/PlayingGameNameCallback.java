/*
 * Handles the response to a playing-game update in PlayingGameActivity. On code 0 it stores the
 * returned profile in MatchCache and runs searchGame with the current input text. On any other
 * code, or when the JSON cannot be parsed, it resets activity.flag to false and dismisses the
 * loading dialog. A network error only dismisses the dialog.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

class PlayingGameNameCallback extends AuthenticatedAsyncTask {
	final PlayingGameActivity activity;

	PlayingGameNameCallback(PlayingGameActivity activity) {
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
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(Object object) {
		handleNameUpdate((String) object);
	}

	public void handleNameUpdate(String json) {
		try {
			JSONObject result = new JSONObject(json);
			if (result.optInt("code") == 0) {
				UserProfile userInfo = UserProfile.parse(result);
				String inputString = activity.inputGame.getText().toString();
				MatchCache.getInstance(activity).setUserInfo(userInfo);
				// The success path leaves activity.flag unchanged and hands off to searchGame;
				// only the failure paths reset flag. An empty input is passed on as "".
				activity.searchGame(TextUtils.isEmpty(inputString) ? "" : inputString);
			} else {
				activity.flag = false;
				activity.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			activity.flag = false;
			activity.loadingDialog.dismiss();
		}
	}

}
