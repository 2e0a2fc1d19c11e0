package cn.talrolor.sdk.stats.log.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The stats log's settings and times, in the prefs file "stats_log". */
public class LogPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("stats_log", Context.MODE_PRIVATE);
    }

    public static String getLogUrl(Context context) {
        return prefs(context).getString("log_url", null);
    }

    public static void setLogUrl(Context context, String url) {
        prefs(context).edit().putString("log_url", url).apply();
    }

    public static int getLogSwitch(Context context) {
        return prefs(context).getInt("log_switch", 1);
    }

    public static void setLogSwitch(Context context, int value) {
        prefs(context).edit().putInt("log_switch", value).apply();
    }

    public static long getConfigTime(Context context) {
        return prefs(context).getLong("config_time", 0);
    }

    public static void setConfigTime(Context context, long time) {
        prefs(context).edit().putLong("config_time", time).apply();
    }

    public static long getUploadTime(Context context) {
        return prefs(context).getLong("upload_time", 0);
    }

    public static void setUploadTime(Context context, long time) {
        prefs(context).edit().putLong("upload_time", time).apply();
    }

    public static long getLastActiveTime(Context context) {
        return prefs(context).getLong("last_active", 0);
    }

    public static void setLastActiveTime(Context context, long time) {
        prefs(context).edit().putLong("last_active", time).apply();
    }

    public static void setSessionId(Context context, String id) {
        prefs(context).edit().putString("session_id", id).apply();
    }
}
