/*
 * Parses a list of liked users from a server reply. It checks the BaseItem envelope, then turns
 * each element of ext.main into a LikedUser: UserProfile data plus like count, liked flag, tag and
 * verification statuses.
 */
package cn.callevex.playmate.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikedUserList extends BaseItem{
	
	public static class LikedUser extends UserProfile {
		public boolean liked;
		public int phoneAuthPassed;
		public int idcardAuthPassed;
		public int likedCount;
		
		public static LikedUser parseItem(JSONObject obj) {
			LikedUser item = new LikedUser();
			item.fromJson(obj);
			item.liked = obj.optBoolean("liked");
			item.likedCount = obj.optInt("liked_count");
			item.mineType = obj.optString("user_tag");
			item.phoneAuthPassed = obj.optInt("phone_auth_status");
			item.idcardAuthPassed = obj.optInt("idcard_auth_status");
			return item;
		}
	}
	
	/**
	 * Returns null when the envelope fails, ext is missing or main is empty. A missing main is
	 * printed and also gives null, while a bad element gives the entries parsed before it.
	 */
	public static ArrayList<LikedUser> parseList(String str) {
		JSONObject obj = new LikedUserList().parse(str);
		if (obj == null) {
			return null;
		}
		ArrayList<LikedUser> list = null;
		try {
			JSONArray jsonArray = obj.getJSONArray("main");
			if (jsonArray == null || jsonArray.length() == 0) {
				return null;
			}
			list = new ArrayList<LikedUser>();
			final int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				list.add(LikedUser.parseItem(jsonArray.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
