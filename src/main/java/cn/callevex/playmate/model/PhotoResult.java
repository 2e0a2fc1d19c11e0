/*
 * Parses a photo feed reply. parseResult checks the BaseItem envelope, then turns each element of
 * ext.main.content into a PhotoItem: a UserProfile plus a mutual-like flag, verification flags, an
 * update time and a liked-photo URL.
 */
package cn.callevex.playmate.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.callevex.playmate.util.DateUtils;

public class PhotoResult extends BaseItem {
	
	public static class PhotoItem extends UserProfile {
		public boolean phoneAuthPassed = false;
		public boolean idcardAuthPassed = false;
		public boolean liked = false;
		public long photoUpdateTime;
		
		public String likePhotoUrl;
		
		public static PhotoItem parseItem(JSONObject obj) {
			PhotoItem item = new PhotoItem();
			item.fromJson(obj);
			// Only a value of exactly 1 counts as true for like_each and both auth statuses;
			// missing keys default to 0, so false.
			item.liked = (obj.optInt("like_each",0) == 1);
			// A missing update_time falls back to the moment of parsing, and formatTime then
			// formats that time.
			item.photoUpdateTime = obj.optLong("update_time",
					System.currentTimeMillis());
			item.phoneAuthPassed = (obj.optInt("phone_auth_status", 0) == 1);
			item.idcardAuthPassed = (obj.optInt("idcard_auth_status", 0) == 1);
			
			item.likePhotoUrl = obj.optString("like_photo_url");
			return item;
		}
		
		public String formatTime() {
			return DateUtils.formatRelativeDate(photoUpdateTime);
		}
	}
	
	public List<PhotoItem> photos = null;

	/**
	 * photos stays null when the envelope fails or ext is missing; otherwise it is a list, which
	 * may be empty.
	 */
	public static PhotoResult parseResult(String str) {
		PhotoResult result = new PhotoResult();
		JSONObject obj = result.parse(str);
		if (obj != null) {
			result.photos = parseList(obj);
		}
		return result;
	}

	/**
	 * A missing main or content key is printed and gives an empty list; a bad element keeps the
	 * earlier entries.
	 */
	private static ArrayList<PhotoItem> parseList(JSONObject obj) {
		JSONArray jsonArray;
		ArrayList<PhotoItem> list = new ArrayList<PhotoItem>();
		try {
			jsonArray = obj.getJSONObject("main").getJSONArray("content");
			if (jsonArray == null || jsonArray.length() == 0) {
				return list;
			}
			final int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				list.add(PhotoItem.parseItem(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Code: ");
		builder.append(this.code);
		builder.append("|Text: ");
		builder.append(this.text);
		builder.append('\n');
		builder.append(this.photos);
		return builder.toString();
	}
	
}
