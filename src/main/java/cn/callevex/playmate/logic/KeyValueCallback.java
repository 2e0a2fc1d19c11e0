/*
 * Handles the reply to MatchCache.fetchKeyValues and picks the file the lookup tables are rebuilt
 * from. With code 0, a reply arriving more than a day after the stored check time is written to
 * match.txt if it contains inplaying_map. Otherwise the existing match.txt or, failing that, the
 * bundled asset copy is used. Within the day the current file is simply reparsed.
 */
package cn.callevex.playmate.logic;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.util.LogUtils;

import java.io.File;

import org.json.JSONObject;

class KeyValueCallback extends AuthenticatedTask<JSONObject> {
    final MatchCache cache;
    /**
     * Both times are captured when the request is sent, not when the reply arrives.
     */
    final long currentTime;
    final long lastCheckTime;

    KeyValueCallback(MatchCache cache, long currentTime, long lastCheckTime) {
        this.cache = cache;
        this.currentTime = currentTime;
        this.lastCheckTime = lastCheckTime;
    }

    @Override
    public void onError(ErrorCodeException e) {
        LogUtils.logErrorWithTag("jh", "获取键值对信息失败");
        // On a network error the saved file wins, and only installing the asset copy advances the
        // check time.
        File file = new File(MatchCache.appContext.getFilesDir() + File.separator + "match.txt");
        if (file.exists()) {
            cache.parseMaps();
            LogUtils.logErrorWithTag("jh", "onFailed 1");
        } else {
            if (cache.copyConfigFromAssets()) {
                cache.parseMaps();
                SharedPrefs.setCheckTime(MatchCache.appContext, currentTime);
                LogUtils.logErrorWithTag("jh", "onFailed 2");
            }
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        int code = result.optInt("code");
        // Replies with any other code leave match.txt and the tables untouched.
        if (code == 0) {
            JSONObject map = result.optJSONObject("ext");
            JSONObject map2 = map.optJSONObject("inplaying_map");
            LogUtils.logErrorWithTag("jh", map.toString());

            LogUtils.logErrorWithTag("jh", "keyvalue interval=" + (currentTime - lastCheckTime - 24 * 60 * 60 * 1000L));

            // For example, a check 25 hours earlier gives 90,000,000 ms, which is above the
            // 86,400,000 ms limit.
            long dayInterval = 24 * 60 * 60 * 1000L;
            if (currentTime - lastCheckTime > dayInterval) {
                // The check time is advanced before the write, so a reply without inplaying_map or
                // a failed write still defers the next server copy by a day.
                SharedPrefs.setCheckTime(MatchCache.appContext, currentTime);
                if (map2 != null) {
                    if (cache.writeMatchFile(map.toString())) {
                        cache.parseMaps();
                        LogUtils.logErrorWithTag("jh", "saveCacheFromServer");
                    }
                } else {
                    File file = new File(MatchCache.appContext.getFilesDir() + File.separator + "match.txt");
                    if (file.exists()) {
                        cache.parseMaps();
                        LogUtils.logErrorWithTag("jh", "saveCacheFromLocal 1");
                    } else {
                        if (cache.copyConfigFromAssets()) {
                            cache.parseMaps();
                            LogUtils.logErrorWithTag("jh", "saveCacheFromLocal 2");
                        }
                    }
                }
            } else {
                cache.parseMaps();
            }
        }
    }

    @Override
    public JSONObject parse(JSONObject data) {
        return data;
    }

}
