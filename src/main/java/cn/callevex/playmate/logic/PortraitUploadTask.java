/*
 * Handles the server reply to a portrait upload made through uploadImage. parse passes the raw
 * string through, and onSuccess decodes it in parseList into a list of Photo2 for the listener. An
 * error, a null body, a non-zero code or a JSON failure each end in callback.onFailure.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.model.Photo2;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PortraitUploadTask extends AuthenticatedAsyncTask {

	final PortraitUploader uploader;
	final ResultListener callback;

	PortraitUploadTask(PortraitUploader uploader, ResultListener callback) {
		this.uploader = uploader;
		this.callback = callback;
	}

	public String passThrough(String sourceResult) {
		return sourceResult;
	}

	@Override
	public void onError(ErrorCodeException e) {
		callback.onFailure();
	}

	@Override
	public void onSuccess(Object pass) {
		parseList((String) pass);
	}

	@Override
	public Object parse(Object o) {
		return passThrough((String) o);
	}

	/**
	 * A missing code counts as 0 through optInt and is accepted. A missing or non-array ext throws
	 * JSONException, which is turned into onFailure.
	 */
	public void parseList(String pass) {
		if (pass == null) {
			callback.onFailure();
		}else{
		try {
			JSONObject jsonObject = new JSONObject(pass);
			int code = jsonObject.optInt("code");
			if (code == 0) {
				JSONArray jsonext = jsonObject.getJSONArray("ext");
				List<Photo2> list = new ArrayList<Photo2>();
				for (int i = 0; i < jsonext.length(); i++) {
					// Elements that are not JSON objects come back from optJSONObject as null and
					// are passed on to Photo2.parse unchanged.
					Photo2 photo = Photo2.parse(jsonext.optJSONObject(i));
					list.add(photo);
				}
				callback.onSuccess(list);
			} else {
				callback.onFailure();
			}
		} catch (JSONException e) {
			callback.onFailure();
		}
		}
	}

}
