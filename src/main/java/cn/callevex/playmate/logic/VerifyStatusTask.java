/*
 * Reads one user's verification flags from a list-auth reply. parse takes only the first entry of
 * ext.main and returns three Booleans. It returns null for a non-zero code or an empty list.
 * onStatus passes the array to the listener, or reports failure for null.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VerifyStatusTask extends AuthenticatedTask {

	final ResultListener callback;
	
	VerifyStatusTask(ResultListener callback){
		this.callback = callback;
	}
	
	@Override
	public void onError(ErrorCodeException e) {
		if (callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public void onSuccess(Object result) {
		onStatus((Boolean[]) result);
	}

	public void onStatus(Boolean[] pass) {
		if (callback != null) {
			if (pass != null) {
				callback.onSuccess(pass);
			}else{
				callback.onFailure();
			}
		}
	}
	@Override
	public Object parse(Object object) throws JSONException {
		
		JSONObject jobj = (JSONObject) object;
		if (jobj.optInt("code", -1) == 0) {
			// A missing ext or main throws JSONException rather than returning null.
			JSONArray array = jobj.getJSONObject("ext").getJSONArray("main");
			if (array.length() > 0) {
				JSONObject statusObj =  array.getJSONObject(0);
				// Index 0 is phone_status, 1 is idcard_status and 2 is playmate_status. Each is
				// true only for the value 1, so a missing field reads as false.
				Boolean[] flags = new Boolean[3];
				flags[0] = statusObj.optInt("phone_status", 0)==1?true:false;
				flags[1] = statusObj.optInt("idcard_status", 0)==1?true:false;
				flags[2] = statusObj.optInt("playmate_status", 0)==1?true:false;
				return flags;
			} 
		} 
		// A null result ends in callback.onFailure through onStatus.
		return null;
	}
}
