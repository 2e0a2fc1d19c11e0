/*
 * Parses JSON lists of users who gave or received likes into profile subclasses. PagedLikes.parse
 * unwraps the response through the inherited parseResponse, then reads the "content" array and
 * "total", and turns each entry into a LikeRecord. LikedUser.parseList starts from a raw string
 * and copies the page total onto every LikedUser it returns. Both subclasses first fill the shared
 * profile fields through UserProfile.fromJson and then read their own fields.
 */
package cn.callevex.playmate.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.callevex.playmate.util.LogUtils;

public class PagedLikes extends BaseItem{
	
	public int total=0;
	/**
	 * Filled in the order of the "content" array, and left empty when the array is missing.
	 */
	public ArrayList<LikeRecord> items=new ArrayList<PagedLikes.LikeRecord>();

	public static class LikeRecord extends UserProfile{
		public int likeCount;
		
		public static LikeRecord parse(JSONObject json){
			LikeRecord record=new LikeRecord();
			// The count comes from the key "like", while LikedUser reads it from "like_count".
			record.likeCount=json.optInt("like");
			record.fromJson(json);
			return record;
		}
	}
	
	public static class LikedUser extends UserProfile{
		
		public int likeCount;
		public String userTag;
		public int mateAuthStatus;
		public boolean liked;
		public String headUrlScaler2;
		
		/**
		 * Holds the page-level "total", which is copied onto every element because parseList
		 * returns only a bare list.
		 */
		public int total;
		
		public static ArrayList<LikedUser> parseList(String jsonString){
			// Returns null when the string gives no object or the object has no "content" array,
			// and an empty list when the array is empty.
			ArrayList<LikedUser> likeds=null;
			
			LikedUser temp=new LikedUser();
			JSONObject json=temp.parse(jsonString);
			JSONArray array;
			if(json!=null){
				array=json.optJSONArray("content");
				if(json.has("total")){
					// Without a "total" key, every element keeps 0.
					temp.total=json.optInt("total");
				}
				if(array!=null){
					likeds=new ArrayList<PagedLikes.LikedUser>();
					for(int i=0;i<array.length();i++){
						try {
							LikedUser liked=LikedUser.parse(array.getJSONObject(i));
							liked.total=temp.total;
							likeds.add(liked);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			return likeds;
		}
		

		public static LikedUser parse(JSONObject json){
			LikedUser liked=new LikedUser();
			liked.fromJson(json);
			
			liked.likeCount=json.optInt("like_count");
			liked.userTag=json.optString("user_tag");
			liked.mateAuthStatus=json.optInt("mate_auth_status");
			liked.liked=json.optBoolean("liked");
			// Reads the same key as UserProfile.headUrlScaler, so both fields hold the same value
			// after parsing.
			liked.headUrlScaler2=json.optString("head_url_scaler");
			
			return liked;
		}
	}
	
	public static PagedLikes parse(JSONObject json){
		PagedLikes pagedLikes=new PagedLikes();
		JSONObject jContent=pagedLikes.parseResponse(json);
		
		if(jContent!=null){
			JSONArray content=null;
			try{
				// When "content" is missing, getJSONArray throws before total is read, so the
				// result keeps total 0 and no items.
				content=jContent.getJSONArray("content");
				pagedLikes.total=jContent.optInt("total");
			}catch(JSONException e){
				LogUtils.logErrorWithTag("ql", e.toString());
			}
			
			JSONObject item;
			if(content!=null){
				for(int i=0;i<content.length();i++){
					item=new JSONObject();
					try{
						item=content.getJSONObject(i);
					}catch(JSONException e){
						LogUtils.logErrorWithTag("ql", e.toString());
					}
					
					if(item!=null){
						pagedLikes.items.add(LikeRecord.parse(item));
					}
				}
			}
		}
		return pagedLikes;
	}
}
