package cn.talrolor.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's stats identity (manifest meta-data and device), and the log line built from it. */
class AppParams {
    private static String appKey;
    private static String channelId;
    private static String sdkFrom;
    private static String deviceId = "";

    static void setAppKey(Context context, String value) {
        appKey = value;
    }

    static void setChannelId(Context context, String value) {
        channelId = value;
    }

    static void setSdkFrom(Context context, String value) {
        sdkFrom = value;
    }

    static void initParams(Context context) {
        deviceId = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    static String getAppKey(Context context) {
        return appKey;
    }

    static String getDeviceId() {
        return deviceId;
    }

    static String buildLog(Context context, ExtraParams p) {
        JSONObject log = new JSONObject();
        try {
            log.put("app_key", appKey).put("channel_id", channelId).put("sdk_from", sdkFrom).put("device_id", deviceId)
                    .put("os", "android").put("os_version", Build.VERSION.RELEASE).put("model", Build.MODEL)
                    .put("time", System.currentTimeMillis());
            if (p != null) {
                log.put("name", p.name).put("session_id", p.sessionId).put("extra1", p.extra1).put("extra2", p.extra2)
                        .put("extra3", p.extra3).put("params", p.params == null ? null : new JSONObject(p.params));
                if (p instanceof TimedEventRecord) {
                    TimedEventRecord t = (TimedEventRecord) p;
                    log.put("start_time", t.startTime).put("end_time", t.endTime).put("duration", t.duration);
                }
            }
        } catch (JSONException e) {
            cn.talrolor.sdk.core.util.Logger.debug("STATS_LOG", e.getLocalizedMessage());
        }
        return log.toString();
    }
}
