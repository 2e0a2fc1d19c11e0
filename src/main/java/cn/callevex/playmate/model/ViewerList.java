/*
 * Parses a response listing the users who viewed a profile, reading entries from "main"."content"
 * into Viewer objects that add a view count and tags to the profile fields.
 */
package cn.callevex.playmate.model;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewerList extends BaseItem {
	public ArrayList<Viewer> viewers = new ArrayList<>();
	
	public static ViewerList parse(JSONObject json){
		ViewerList vl = new ViewerList();
		JSONObject data = vl.parseResponse(json);
		if(data != null) {
			JSONArray content;
			try {
				// Any exception, including a missing "main" or "content", ends the loop silently;
				// viewers parsed before the failure are kept.
				content = data.getJSONObject("main").getJSONArray("content");
				int size = content.length();
				Viewer v;
				for(int i=0;i < size ; i++){
					v = Viewer.parse(content.getJSONObject(i));
					vl.viewers.add(v);
				}
			} catch (Exception e) {
			}
		} 
		return vl;
	}

	public static class Viewer extends UserProfile{
		public String[] tags = null;
		public int viewTimes = 0;

		public static Viewer parse(JSONObject json){
			Viewer v = new Viewer();
			v.fromJson(json);
			v.viewTimes = json.optInt("num_times");
			String ts = json.optString("user_tag");
			
			// "null" in any letter case counts as no tags, so tags stays null.
			if(!TextUtils.isEmpty(ts)&& !ts.toLowerCase().equals("null")){
				v.tags = ts.split(",");
			}
			
			if(v.tags == null){
				
			}
			return v;
		}
		
		public CharSequence getViewText(){
			// A count of 0 is replaced by 1 and stored in the field, so later calls also show 1.
			if(viewTimes==0) viewTimes = 1;
			return Html.fromHtml("第"+"<font color=#F15427>" + viewTimes + "</font>" +"次查看你的资料");
		}
	}
}
