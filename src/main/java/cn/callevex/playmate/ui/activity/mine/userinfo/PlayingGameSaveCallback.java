/*
 * Handles the playing-game save for PlayingGameActivity. On code 0 it reads the room id from
 * ext.main and stores it as the chat group id in SharedPrefs. It also writes the id as a string
 * into the cached profile's extInPlaying and dismisses the loading dialog. Type 102 then finishes
 * with a success toast, and other types go on to openCharacter.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.widget.Toast;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PlayingGameSaveCallback extends AuthenticatedAsyncTask {

	final PlayingGameActivity activity;

	PlayingGameSaveCallback(PlayingGameActivity activity) {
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
		handleSave((String) object);
	}

	public void handleSave(String json) {
		try {
			JSONObject result = new JSONObject(json);
			if (result.optInt("code") == 0) {
				JSONObject data = result.optJSONObject("ext");
				// optInt returns 0 when "main" is absent, and that 0 is then saved as the group
				// id.
				int roomId = data.optInt("main");
				LogUtils.logErrorWithTag("pmlog", "saveInputData suc" + roomId, new Object[0]);
				SharedPrefs.setChatGroupId(activity, roomId);
				MatchCache maStore = MatchCache.getInstance(activity);
				UserProfile uerInfo = maStore.getUserInfo();
				// For example, room 42 is stored as "42". UserinfoViewActivity reads extInPlaying
				// to decide whether the playing row shows "已选择".
				uerInfo.extInPlaying = roomId + "";
				MatchCache.getInstance(activity).setUserInfo(uerInfo);
				activity.loadingDialog.dismiss();
				// 102 is the same value UserinfoViewActivity passes to
				// PlayingGameActivity.buildArgs when it opens this screen from the profile
				// overview.
				if (activity.type == 102) {
					activity.finish();
					Toast.makeText(activity, "更新成功", Toast.LENGTH_SHORT).show();
				} else {
					activity.openCharacter();
				}

			} else {
				// A non-zero code shows an update-failed toast. A JSON parse failure only
				// dismisses the dialog, with no message.
				activity.loadingDialog.dismiss();
				Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			activity.loadingDialog.dismiss();
		}
	}

}
