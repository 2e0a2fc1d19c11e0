/*
 * Applies a batch verification reply to the caller's MessageFlags. parse walks ext.main, and for
 * each entry whose uid matches uids at the same index it sets that index's flags from phone_status
 * and idcard_status. It returns false for a non-zero or missing code. onStatus then reports
 * success with an empty string, or failure, so the results themselves live in the changed flags.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.model.conversation.MessageFlags;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UidStatusTask extends AuthenticatedTask {

	final String[] uids;
	/**
	 * Kept in the same order as uids: element i holds the MessageFlags for uids[i], and parse
	 * casts it to that type.
	 */
	final ArrayList list;
	final ResultListener callback;

	UidStatusTask(String[] uids, ArrayList list, ResultListener callback) {
		this.uids = uids;
		this.list = list;
		this.callback = callback;
	}

	@Override
	public void onError(ErrorCodeException e) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	public void onStatus(Boolean pass) {
		if (callback != null) {
			if (pass) {
				callback.onSuccess("");
			} else {
				callback.onFailure();
			}
		}
	}

	@Override
	public void onSuccess(Object result) {
		onStatus((Boolean) result);
	}

	@Override
	public Object parse(Object object) throws JSONException {
		Boolean pass = true;
		JSONObject jobj = (JSONObject) object;
		if (jobj.optInt("code", -1) == 0) {
			JSONArray array = jobj.getJSONObject("ext").getJSONArray("main");
			// An empty main array still counts as success and leaves every flag untouched.
			if (array.length() > 0) {
				int count = array.length();
				for (int i = 0; i < count; i++) {
					JSONObject statusObj = array.getJSONObject(i);
					if (statusObj != null) {
						long uid = statusObj.getLong("uid");
						// Stops once the reply has more entries than uids were sent.
						if (uids.length <= i) {
							break;
						}
						// Matching is by position: an entry at index i whose uid differs from
						// uids[i] is skipped, not searched for elsewhere.
						if (uids[i].equals(String.valueOf(uid))) {
							MessageFlags flags = (MessageFlags) list.get(i);
							int phoneStatus = statusObj.optInt("phone_status", 0);
							// Only a status of exactly 1 sets the flag; 0, a missing field or any
							// other value clears it.
							flags.setExt1Flag(phoneStatus == 1);
							int idCardStatus = statusObj.optInt("idcard_status", 0);
							flags.setExt2Flag(idCardStatus == 1);
						}
					}
				}

			}
		} else {
			pass = false;
		}
		return pass;
	}
}
