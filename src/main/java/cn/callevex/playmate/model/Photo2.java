/*
 * Builds a photo record from JSON, where a missing key leaves 0 or an empty string because only
 * the opt getters are used.
 */
package cn.callevex.playmate.model;

import org.json.JSONObject;

public class Photo2 extends BaseItem{

	public int efsId;
    public String url;
    public String bigUrl;
    public String midUrl;
    public String smallUrl;
    
    public static Photo2 parse(JSONObject json){
    	Photo2 photo = new Photo2();
    	photo.efsId = json.optInt("efsid");
    	photo.url = json.optString("url");
    	photo.bigUrl = json.optString("scaler_big_url");
    	photo.midUrl = json.optString("scaler_mid_url");
    	photo.smallUrl = json.optString("scaler_sml_url");
    	return photo;
    }
}
