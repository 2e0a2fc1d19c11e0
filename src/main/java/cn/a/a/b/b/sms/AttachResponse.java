/*
 * Parses an "attach" block from an SMS response into a description and a numeric code, with
 * helpers that test for two specific codes.
 */
package cn.a.a.b.b.sms;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachResponse extends ResponseBase {
	
	public static class Attach {
		
		private String description = null;
		private int code = 0;
		
		/**
		 * Returns null when "attach" is missing or lacks a string description or an integer code,
		 * so callers must check for null.
		 */
		public static Attach parse(JSONObject json) {
			Attach attach = null;
			try {
				JSONObject jsonAttach = json.getJSONObject("attach");
				
				attach = new Attach();
				attach.description = jsonAttach.getString("description");
				
				attach.code = jsonAttach.getInt("code");
			} catch (JSONException e) {
				attach = null;
			}
			return attach;
		}
		
		/**
		 * -275 and -276 are the only codes these helpers recognize; any other code makes both
		 * return false.
		 */
		public boolean isTooFrequent() {
			return code == -275;
		}
		
		public boolean isDailyLimitReached() {
			return code == -276;
		}
	}

	private static String cachedA = null;
	private static String cachedB = null;
	private static String cachedC = null;
	private static String cachedD = null;
}
