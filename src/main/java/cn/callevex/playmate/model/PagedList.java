/*
 * Parses a paged article list. A reply counts as valid only when its code is 2; ext then supplies
 * total_count and a list of ArticleItem records, each read as plain strings.
 */
package cn.callevex.playmate.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.callevex.playmate.util.LogUtils;

public class PagedList {
	
	public static class ArticleItem {
		
		public String ctgName;
		public String txt;
		public String author;
		public String title;
		public String typeImgUrl;
		public String status;
		public String channelId;
		public String url;
		
		public static ArticleItem parse(JSONObject jsonObject) {
			ArticleItem item = new ArticleItem();
			item.ctgName = jsonObject.optString("ctg_name");
			item.txt =jsonObject.optString("txt");
			item.author =jsonObject.optString("author");
			item.title =jsonObject.optString("title");
			item.typeImgUrl =jsonObject.optString("type_img_url");
			item.status =jsonObject.optString("status");
			item.channelId = jsonObject.optString("channel_id");
			item.url = jsonObject.optString("url");
			return item;
		}
	}
	

	public int totalCount;
	
	public ArrayList<ArticleItem> list;
	
	/**
	 * Null text, a missing code or any code other than 2 gives null. Text that is not JSON, or
	 * code 2 with no ext, gives a PagedList with totalCount 0 and a null list, so callers must
	 * check both results.
	 */
	public static PagedList parse(String str) {
		if (str == null){
			return null;
		}
		
		PagedList result = new PagedList();
		JSONObject ext = null;
		try {
			JSONObject obj = new JSONObject(str);
			
			int code = obj.optInt("code");
			
			if(code != 2) {
				return null;
			}
			/** extra data */
			ext = obj.optJSONObject("ext");
		} catch (JSONException e) {
			LogUtils.logErrorWithTag("ql",e.toString());
		}
		
		if(ext == null) {
			return result;
		}
		
		result.totalCount = ext.optInt("total_count");
		result.list = parseList(ext);
		return result;
	}
	
	/**
	 * Never returns null. A missing or empty list gives an empty ArrayList, and a bad element
	 * stops parsing but keeps the items before it.
	 */
	private static ArrayList<ArticleItem> parseList(JSONObject json) {
		ArrayList<ArticleItem> items = new ArrayList<ArticleItem>();
		JSONArray jsonArray = json.optJSONArray("list");
		try {
			if (jsonArray != null && jsonArray.length() != 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					items.add(ArticleItem.parse(jsonArray.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			LogUtils.logErrorWithTag("ql",e.toString());
		}
		return items;
	}
	
	
}
