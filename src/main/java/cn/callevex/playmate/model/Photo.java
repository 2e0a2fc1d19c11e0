/*
 * Serializable photo record, filled from server JSON by the JSONObject constructor.
 */
package cn.callevex.playmate.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Photo implements Serializable {

	public String url = "";
	public String scalerUrl;
	public long uid;
	public long efsid;
	public Boolean checked = false;
	/** haven't check yet */
	public boolean pending = true;
	public Boolean blocked = false;
	public Boolean reported = false;
	public int likeCount;
	public boolean liked = false;
	
	public Photo() {
		super();
	}

	public Photo(JSONObject jobj) {
		super();
		url = jobj.optString("url");
		scalerUrl = jobj.optString("scaler_mid_url");
		// check_status 1 marks the photo checked and 0 marks it pending. Any other value, such as
		// 2, leaves both false, and a missing key reads as 0, so pending.
		checked = jobj.optInt("check_status") == 1;
		pending = jobj.optInt("check_status") == 0;
		likeCount = jobj.optInt("like_count");
		efsid = jobj.optLong("efsid");
		uid = jobj.optLong("uid");
		liked = jobj.optBoolean("liked");
	}
	
	/**
	 * Uses scalerUrl unless it is null, empty or "null"; otherwise falls back to url.
	 */
	public String getDisplayUrl() {
		return !BaseItem.isEmpty(scalerUrl) ? scalerUrl : url;
	}
}
