/*
 * Stores user and app settings as key/value pairs in one private preferences file named
 * "playmate". Each setter commits at once, and each getter returns a fixed default when its key is
 * absent. All accessors go through getPreferences, so every value shares one file and one key
 * namespace. setRetryCount also stamps the write time, which getRetryUpdateTime reads back.
 */
package cn.callevex.playmate.logic.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	public static void setUserStatus(Context context ,int userStatus){
		// commit() writes synchronously and blocks the calling thread until the value is
		// persisted, unlike apply().
		getPreferences(context).edit().putInt("u_s", userStatus).commit();
	}
	
	public static int getUserStatus(Context context){
		// Returns 0 when no status has been stored yet.
		return getPreferences(context).getInt("u_s", 0);
	}
	
	
	public static void setCheckTime(Context context , long checkTime){
		getPreferences(context).edit().putLong("c_t_i", checkTime).commit();
	}
	
	public static long getCheckTime(Context context){
		// Reads 0 until setCheckTime has been called at least once.
		return getPreferences(context).getLong("c_t_i", 0);
	}
	
	public static void setUid(Context context , String uid){
		getPreferences(context).edit().putString("s_uid", uid).commit();
	}
	
	public static String getUid(Context context){
		// Returns an empty string, not null, when no uid is stored.
		return getPreferences(context).getString("s_uid", "");
	}
	
	public static void setRetryCount(Context context , int retryCount){
		// The count and the current wall-clock time go into the same edit, so both are committed
		// together or not at all.
		getPreferences(context).edit().putInt("r_t", retryCount).putLong("r_t_u_t",System.currentTimeMillis()).commit();
	}
	
	public static int getRetryCount(Context context){
		// Defaults to 1, not 0, when no count has been stored.
		return getPreferences(context).getInt("r_t", 1);
		
	}
	
	public static long getRetryUpdateTime(Context context){
		// With no stored stamp the default is the current time, so the result then equals the
		// moment of the call rather than a past write.
		return  getPreferences(context).getLong("r_t_u_t",System.currentTimeMillis());
	}
	
	public static void setUpdateInfoCount(Context context , int updateInfoCount){
		getPreferences(context).edit().putInt("u_i_c", updateInfoCount).commit();
	}
	
	public static int getUpdateInfoCount(Context context){
		return getPreferences(context).getInt("u_i_c", 0);
	}
	
	public static void setFirstEnter(Context context , boolean isFirst){
		getPreferences(context).edit().putBoolean("i_f_e_i", isFirst).commit();
	}
	
	public static boolean isFirstEnter(Context context  ){
		
		// Defaults to true, so a fresh install reads as a first entry until false is stored.
		return getPreferences(context).getBoolean("i_f_e_i",true);
	}
	
	
	public static void setLastMessageTime(Context context ,long lastMessageTime){
		getPreferences(context).edit().putLong("l_m_t", lastMessageTime).commit();
		
	}
	
	
	public static long getLastMessageTime(Context context){
		return getPreferences(context).getLong("l_m_t", 0);
	}
	
	public static void setMessageStatus(Context context , boolean isOpen){
		getPreferences(context).edit().putBoolean("msg_status", isOpen).commit();
	}
	
	
	public static boolean isMessageStatus(Context context){
		// The message, voice, shake, liked and hi switches all default to true; do-not-disturb
		// alone defaults to false.
		return getPreferences(context).getBoolean("msg_status", true);
	}
	
	public static void setVoiceStatus(Context context , boolean isOpen){
		getPreferences(context).edit().putBoolean("voice_status", isOpen).commit();
	}
	
	public static boolean isVoiceStatus(Context context){
		return getPreferences(context).getBoolean("voice_status", true);
	}
	
	public static void setShakeStatus(Context context , boolean isOpen){
		getPreferences(context).edit().putBoolean("shake_status", isOpen).commit();
	}
	
	public static boolean isShakeStatus(Context context){
		return getPreferences(context).getBoolean("shake_status", true);
	}
	
	public static void setBeLiked(Context context , boolean isOn){
		getPreferences(context).edit().putBoolean("be_liked", isOn).commit();
	}
	
	public static boolean isBeLiked(Context context){
		return getPreferences(context).getBoolean("be_liked", true);
	}
	
	public static void setBeHi(Context context , boolean isOn){
		getPreferences(context).edit().putBoolean("be_hi", isOn).commit();
	}
	
	public static boolean isBeHi(Context context){
		return getPreferences(context).getBoolean("be_hi", true);
	}
	
	
	public static void setDoNotDisturb(Context context , boolean isOn){
		getPreferences(context).edit().putBoolean("disturb", isOn).commit();
	}
	
	public static boolean isDoNotDisturb(Context context){
		return getPreferences(context).getBoolean("disturb", false);
	}
	
	/**
	 * Stored as an int under "c_g_i" and committed like the other values.
	 */
	public static void setChatGroupId(Context context , int groupId){
		getPreferences(context).edit().putInt("c_g_i", groupId).commit();
	}
	
	private static SharedPreferences getPreferences(Context context){
		// Every accessor funnels through here, so changing the file name or mode moves all values
		// above. MODE_MULTI_PROCESS makes the framework recheck the file for changes on each
		// getSharedPreferences call, letting other processes of the app see new values.
		return context.getSharedPreferences("playmate",Context.MODE_PRIVATE|Context.MODE_MULTI_PROCESS);
	}
}
