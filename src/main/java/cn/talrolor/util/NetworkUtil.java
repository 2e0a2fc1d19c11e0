/*
 * Decides when stats network work is due: a config refresh once connected and more than a day
 * after LogPrefs' config time, and an upload once connected with stored lines.
 */
package cn.talrolor.util;

import android.content.Context;

import cn.a.a.b.b.network.NetworkUtils;
import cn.talrolor.sdk.stats.log.data.prefs.LogPrefs;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;

class NetworkUtil {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms; the long suffix forces long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    static boolean needConfigUpdate(Context context) {
        return NetworkUtils.isConnected(context) && System.currentTimeMillis() - LogPrefs.getConfigTime(context) > DAY;
    }

    static boolean needUpload(Context context) {
        return NetworkUtils.isConnected(context) && LogStorage.file.length() > 0;
    }

    static AbstractHttpEntity createEntity(byte[] data) {
        // Empty data gives null instead of a zero-length entity.
        return data.length == 0 ? null : new ByteArrayEntity(data);
    }
}
