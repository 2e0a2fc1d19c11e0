/*
 * Holds a user's profile fields read from JSON and derives display text and a completeness
 * percentage from them. parse unwraps a response envelope and then calls fromJson, which
 * subclasses also call directly on list entries. getAgeText, getHeightText and getLocation feed
 * getSummary, and getAge works through getBirthdayText and DateUtils. computeCompleteness saves
 * the percentage to SharedPrefs and reports a full profile to Analytics. getPlayingGames resolves
 * the comma-separated game ids against the map held by MatchCache.
 */
package cn.callevex.playmate.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserProfile extends BaseItem {
    public long uid;
    public String phone;
    public String email;
    public String sex;
    public String profession;
    public String income;
    public String headUrl;
    public String headUrlScaler;
    public String nickname;
    public String provinceName;
    public String cityName;
    public String mineType;
    public String interestObject;
    public String maritalStatus;
    public String glamourPlace;
    public String bodyStyle;
    public String likeGameType;
    public String gameTakes;
    public String inPlaying;
    public String extInPlaying;
    public long birthday;
    public String constellation;
    public String soliloquy;

    public long updateTime;
    public int height;
    public String cardNum;
    public int headImgStatus;
    public String mateAuthMsg;
    public String userName;
    public int loginType;
    public int thirdType;
    
    /**
     * fromJson sets each of these flags only when its integer field equals 1; a missing field
     * leaves it false.
     */
    public boolean newUser = false;
    public boolean accountActive = false;

    public static UserProfile parse(JSONObject json) {
        UserProfile userProfile = new UserProfile();
        JSONObject j2 = userProfile.parseResponse(json);
        // When the envelope yields no data, an empty profile with default values is returned
        // rather than null.
        if (j2 != null) {
            userProfile.fromJson(j2);
        }
        return userProfile;
    }

    /**
     * Counts 17 items, where a location (province or city) and a current game (inPlaying or
     * extInPlaying) count once each, so sex, nickname, email and maritalStatus do not affect the
     * score.
     */
    public int computeCompleteness(Context context) {
        int fillCount = 0;
        if (!isEmpty(profession)) {
            fillCount++;
        }
        
        if (!isEmpty(income)) {
            fillCount++;
        }
        
        if (!isEmpty(headUrl)) {
            fillCount++;
        }
       
        if (!isEmpty(provinceName) || !isEmpty(cityName)) {
            fillCount++;
        }
        if (!isEmpty(mineType)) {
            fillCount++;
        }
        if (!isEmpty(interestObject)) {
            fillCount++;
        }
        if (!isEmpty(glamourPlace)) {
            fillCount++;
        }
        if (!isEmpty(bodyStyle)) {
            fillCount++;
        }
        if (!isEmpty(likeGameType)) {
            fillCount++;
        }
        if (!isEmpty(gameTakes)) {
            fillCount++;
        }
        if (!isEmpty(constellation)) {
            fillCount++;
        }
        if (!isEmpty(soliloquy)) {
            fillCount++;
        }
        if (!isEmpty(phone)) {
            fillCount++;
        }
        if (!isEmpty(cardNum)) {
            fillCount++;
        }
        if (!isEmpty(inPlaying) || !isEmpty(extInPlaying)) {
            fillCount++;
        }
        if (birthday != 0) {
            fillCount++;
        }
        if (height != 0) {
            fillCount++;
        }
        // Integer division truncates, so 10 filled items give 1000/17 = 58, 16 give 94, and only
        // all 17 reach 100 and trigger the analytics event.
        int step = fillCount * 100 / (13+4); // 17项
        if (step == 100) {
            Analytics.trackFullProfile(context);
        }
        // The value is stored on every call, including when it has not changed.
        SharedPrefs.setUpdateInfoCount(context, step);
        return step;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return DateUtils.getAge(getBirthdayText());
    }

    /**
     * Any missing key leaves 0 or an empty string. The method returns this so that callers can
     * chain it after new.
     */
    public UserProfile fromJson(JSONObject json) {
    	uid = json.optLong("uid");
    	phone = json.optString("phone");
    	email = json.optString("email");
    	sex = json.optString("sex");
    	profession = json.optString("profession");
    	income = json.optString("income");
    	headUrl = json.optString("head_url");
    	headUrlScaler = json.optString("head_url_scaler");
    	nickname = json.optString("nickname");
    	provinceName = json.optString("province_name");
    	cityName = json.optString("city_name");
    	mineType = json.optString("mine_type");
    	interestObject = json.optString("interest_object");
    	maritalStatus = json.optString("marital_status");
    	glamourPlace = json.optString("glamour_place");
    	bodyStyle = json.optString("body_style");
    	likeGameType = json.optString("like_game_type");
    	gameTakes = json.optString("game_takes");
    	inPlaying = json.optString("in_playing");
    	extInPlaying = json.optString("ext_in_playing");
    	birthday = json.optLong("birthday");
    	constellation = json.optString("constellation");
    	soliloquy = json.optString("soliloquy");

    	updateTime = json.optLong("update_time");
    	height = json.optInt("height");
    	cardNum = json.optString("card_num");
    	headImgStatus = json.optInt("head_img_status");
    	mateAuthMsg = json.optString("mate_auth_msg");
    	userName = json.optString("user_name");
    	loginType = json.optInt("login_type");
    	thirdType = json.optInt("thrid_type");

    	newUser = json.optInt("is_new_user", 0) == 1;
    	accountActive = json.optInt("account_status", 0) == 1;

    	// optString returns a JSON null as the text "null", so it is cleared here for the two
    	// fields that getLocation shows.
    	if("null".equals(cityName)){
    		cityName = "";
    	}
    	if("null".equals(provinceName)){
    		provinceName = "";
    	}
    	return this;
    }

    /**
     * Returns null, not an empty array, for null or empty input.
     */
    public String[] splitTags(String s) {
    	return TextUtils.isEmpty(s) ? null : s.split(",");
    }

    public String getAgeText(){
        int age = getAge();
        // Zero or a negative age gives empty text; for example, 25 gives "25岁 " with a trailing
        // space.
        return age<=0 ? "" : (age + "岁 ");
    }

    public String getHeightText(){
        return height<=0 ? "" : (height + "厘米 ");
    }

    /**
     * With age 25, height 170 and both location parts set, the trailing spaces plus the added ones
     * give "25岁  170厘米  province - city".
     */
    public String getSummary(){
        StringBuilder s = new StringBuilder(getAgeText());
        if(s.length()>0){
            s.append(" ");
        }
        if(getHeightText().length()>0){
            s.append(getHeightText() + " ");
        }
        s.append(getLocation());
        return s.toString();
    }

    /**
     * The separator is used only when both parts are present; otherwise the non-empty part is
     * returned alone.
     */
    public String getLocation(){
        if(TextUtils.isEmpty(cityName) && TextUtils.isEmpty(provinceName)){
            return "";
        }else if(TextUtils.isEmpty(cityName)){
            return provinceName;
        }else if(TextUtils.isEmpty(provinceName)){
            return cityName;
        }else{
            return provinceName + " - " + cityName;
        }
    }

    public String getBirthdayText(){
    	// A birthday of 0 means unset and gives empty text.
    	return birthday == 0 ? "" : DateUtils.formatYmd(birthday);
    }

    /**
     * Returns null when inPlaying is empty or the cache has no map. Otherwise it returns the known
     * games in id order and drops unknown ids, so "3,x,7" with only 3 cached gives one game and
     * logs the error for "x".
     */
    public ArrayList<GameItem> getPlayingGames(){
        ArrayList<GameItem> ining = null;
        if(!TextUtils.isEmpty(inPlaying)){
            String[] j = inPlaying.split(",");
            // split drops trailing empty strings, so an input of only commas, such as ",,", yields
            // length 0 and returns null.
            if(j==null || j.length==0){
                return ining;
            }
            SparseArray<GameItem> pmap = MatchCache.getInstance(PlaymateApp.getInstance()).getInPlayingMap();
            if(pmap!=null){
                ining = new ArrayList<GameItem>();
                for(String s : j){
                    try {
                        int id = Integer.valueOf(s);
                        GameItem gi = pmap.get(id);
                        if(gi!=null) {
                            ining.add(gi);
                        }
                    } catch (NumberFormatException e) {
                        LogUtils.logError(e.getMessage());
                    }
                }
            }
        }
        return ining;
    }
    
    /**
     * Prefers the scaled head image and falls back to the original URL.
     */
    public String getAvatarUrl(){
    	return !isEmpty(headUrlScaler) ? headUrlScaler : headUrl;
    }

}
