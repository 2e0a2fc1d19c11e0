/*
 * Game entry built either from one element of a server ext array or from a semicolon-separated
 * string.
 */
package cn.callevex.playmate.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.callevex.playmate.util.LogUtils;

public class GameItem extends BaseItem{
	
	public String pic;
	public String gameName;
	public long gameId;
	public int gameType;
	public int status = 0;
	
	/**
	 * Returns null when the text is null, the code is non-zero or ext is not an array. A missing
	 * code reads as 0 and counts as success. Text that is not JSON also gives null, while a bad
	 * element gives the entries parsed before it.
	 */
	public static ArrayList<GameItem> parseList(String str) {
		ArrayList<GameItem> list = null;
		if (str != null) {
			try {
				JSONObject obj = new JSONObject(str);
				if (obj.optInt("code") != 0) {
					LogUtils.logErrorWithTag("GAME", "服务器异常");
					return null;
				}
				JSONArray jsonArray = obj.optJSONArray("ext");
				if (jsonArray == null) {
					return null;
				}
				list = new ArrayList<GameItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(parse(jsonArray.getJSONObject(i)));
				}
			} catch (JSONException e) {
				LogUtils.logError(e.getMessage());
			}
		}
		return list;
	}
	
	public static GameItem parse(JSONObject obj) {
		GameItem item = new GameItem();
		item.pic = obj.optString("pic");
		item.gameName = obj.optString("game_name");
		item.gameId = obj.optLong("game_id");
		item.gameType = obj.optInt("game_type");
		return item;
	}
	
	/**
	 * Expects name;type;pic, so "Chess;2;a.png" gives gameName Chess, gameType 2 and pic a.png.
	 * Fewer than three parts leaves every field unset, and a non-numeric type throws
	 * NumberFormatException.
	 */
	public static GameItem fromString(String str) {
		GameItem item = new GameItem();
		String array[] = str.split(";");
		if(array != null && array.length >= 3) {
			item.gameName = array[0];
			item.gameType = Integer.valueOf(array[1]);
			item.pic = array[2];
		}
		return item;
	}
}
