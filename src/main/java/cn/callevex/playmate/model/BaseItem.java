/*
 * Base for server replies wrapped in an envelope of code, text, attach and ext. parse records the
 * envelope fields and returns the ext object only when the code is 0.
 */
package cn.callevex.playmate.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import cn.callevex.playmate.util.LogUtils;

public class BaseItem {
	
	public int code = 0;
	public String text = null;
	public Object attach = null;
	
	/**
	 * Null, empty and the literal string "null" all count as empty.
	 */
	public static boolean isEmpty(String str){
		return (TextUtils.isEmpty(str) || "null".equals(str));
	}
	
	protected JSONObject parseResponse(JSONObject obj) {
		if (obj != null) {
			// A missing code becomes -1, so the reply counts as a failure.
			this.code = obj.optInt("code", -1);
			this.text = obj.optString("text", "");
			this.attach = obj.optJSONObject("attach");
			if (this.code == 0) {
				return obj.optJSONObject("ext");
			}
		}
		return null;
	}
	
	public boolean isSuccess() {
		return (this.code == 0);
	}
	
	protected JSONObject parse(String str){
		if (str != null) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(str);
			} catch (JSONException e) {
				LogUtils.logError("BaseItem parse error");
			}
			// Text that is not JSON leaves obj null, so code keeps its default of 0.
			return parseResponse(obj);
		}
		return null;
	}
}
