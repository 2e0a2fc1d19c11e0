/*
 * Holds app-wide static settings: fixed identifier strings, a mutable version code and name, and
 * two public storage directories resolved once when the class loads.
 */
package cn.callevex.playmate.config;

import android.os.Environment;

import java.io.File;

public class AppConfig {
    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }

    private static String channel;

    public static String getChannel() {
        return channel;
    }

    public static String getClientId() {
        return "YOUR_CLIENT_ID";
    }

    /**
     * Public and non-final, so other code may overwrite it; getVersionCode returns the current
     * value, 1 until then.
     */
    public static int versionCode = 1;

    public static int getVersionCode() {
        return versionCode;
    }

    public static String versionName;
    /**
     * Both directories are read from Environment during class initialization and stay fixed for
     * the process lifetime.
     */
    public static final File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    public static final File externalDir = Environment.getExternalStorageDirectory();
}
