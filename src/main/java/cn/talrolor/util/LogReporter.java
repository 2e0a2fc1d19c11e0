/*
 * Uploads analytics logs to a stats server, falling back to local storage when online sending is
 * off or fails. The constructor starts a HandlerThread; its Handler, kept in the static
 * workerHandler, runs init and the tasks EventLog queues. init loads app parameters and the stored
 * upload URL, and may fetch a remote config that sets the log switch and URL. uploadCachedLogs
 * later posts the stored logs as one body and clears them on success.
 */
package cn.talrolor.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.talrolor.sdk.core.http.RequestConfig;
import cn.talrolor.sdk.core.util.ByteChunkList;
import cn.talrolor.sdk.core.util.Logger;
import cn.talrolor.sdk.stats.log.data.prefs.LogPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.entity.AbstractHttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {

    private static String host = "log.stats.example";
    private static String logUrl = null;
    protected static Handler workerHandler = null;

    /**
     * Each construction starts a new thread and replaces workerHandler.
     */
    protected LogReporter(Context context) {
        HandlerThread thread = new HandlerThread("StatsLog");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        workerHandler.post(new InitTask(this, context));
    }
    private static String getBaseUrl() {
        return "http://" + host;
    }
    private static String getUploadUrl() {
        return getBaseUrl() + "/api/v2/stats/log.json";
    }
    private static String getErrorUrl() {
        return getBaseUrl() + "/api/v2/stats/log_error.json";
    }
    private static String getConfigUrl() {
        return getBaseUrl() + "/api/v2/stats/log/config.json?";
    }
    /**
     * Meta-data values missing from the manifest become empty strings through metaValue. If the
     * package lookup fails, only a debug line is logged and AppParams.initParams still runs.
     */
    protected static void init(Context context) {
        Bundle metaData = null;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        }catch (PackageManager.NameNotFoundException e) {
            Logger.debug("STATS_LOG", e.getLocalizedMessage());
        }
        if (metaData != null) {
            AppParams.setAppKey(context, metaValue(metaData, "egame_app_key"));
            AppParams.setChannelId(context, metaValue(metaData, "egame_channel_id"));
            AppParams.setSdkFrom(context, metaValue(metaData, "egame_sdk_from"));
        }
        AppParams.initParams(context);
        logUrl = LogPrefs.getLogUrl(context);
        if(NetworkUtil.needConfigUpdate(context)) {
            fetchConfig(context);
        }
    }

    private static String metaValue(Bundle metaData, String key) {
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    protected static void sendLogWithParams(Context context, ExtraParams params) {
        sendLog(context, AppParams.buildLog(context, params));
    }
    /**
     * Sends online only when the stored switch is 1 and UploadChecker allows it; every other case
     * writes the log to local storage.
     */
    protected static void sendLog(Context context, String log) {
        if (LogPrefs.getLogSwitch(context) == 1) {
            if (UploadChecker.canUpload(context)) {
                sendOnline(context, log);
                return;
            }
        }
        writeLocal(context, log);
    }
    /**
     * An empty or null host restores the default host.
     */
    public static void setHost(String newHost) {
        host = (TextUtils.isEmpty(newHost) ? "log.stats.example" : newHost);
    }
    /**
     * Storage is cleared and the upload time saved only when uploadFromStorage reports a non-empty
     * server response. An IOException is logged and leaves the stored logs in place.
     */
    protected static void uploadCachedLogs(Context context) {
        LogStorage.setSender(context, new LogCallback(context));
        if (NetworkUtil.needUpload(context)) {
            try {
                boolean sent = uploadFromStorage(context);
                if (sent) {
                    LogStorage.clear();
                    LogPrefs.setUploadTime(context, System.currentTimeMillis());
                }
            }catch(IOException e) {
                Logger.debug("STATS_LOG", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Sends the log as the req_log parameter, with two retries, to the configured URL or to the
     * default upload URL if none is set. An empty or null response puts the log back into local
     * storage.
     */
    static void sendOnline(Context context, String log) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("req_log", log);
        RequestConfig config = new RequestConfig.RequestConfigBuilder().setMethod(1).setParams(params).setTimeout(10000).setRetryCount(2).build();
        String result = LogHttpClient.send(TextUtils.isEmpty(logUrl) ? getUploadUrl() : logUrl, config);
        if (TextUtils.isEmpty(result)) {
            writeLocal(context, log);
        }
    }

    /**
     * Only a response with code 0 updates prefs. The switch becomes 1 when log_switch_status is 1
     * and 0 for any other value, a non-empty log_url replaces the stored one, and the config time
     * is stamped. Malformed JSON or missing fields force the switch to 1, while an empty response
     * changes nothing.
     */
    private static void fetchConfig(Context context) {
        String result = LogHttpClient.send(getConfigUrl() + "app_key=" + AppParams.getAppKey(context), null);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                if (code == 0) {
                    JSONObject extra = json.getJSONObject("ext");
                    int sw = extra.getInt("log_switch_status");
                    if (sw == 1) {
                        LogPrefs.setLogSwitch(context, 1);
                    } else {
                        LogPrefs.setLogSwitch(context, 0);
                    }
                    String url = extra.optString("log_url");
                    if (!TextUtils.isEmpty(url)) {
                        LogPrefs.setLogUrl(context, url);
                        logUrl = url;
                    }
                    LogPrefs.setConfigTime(context, System.currentTimeMillis());
                }
            }catch (JSONException e) {
                Logger.debug("STATS_LOG", "json error.");
                LogPrefs.setLogSwitch(context, 1);
            }
        }
    }

    private static void writeLocal(Context context, String log) {
        LogStorage.save(context, log);
    }
    // Reads the locally cached logs in chunks and posts them as one plain-text entity.
    private static boolean uploadFromStorage(Context context) throws IOException {
        boolean result = false;
        InputStream in = LogStorage.open();
        ByteChunkList list = new ByteChunkList();
        byte[] b = new byte[8192];
        int append = b.length / 2;
        int offset = 0;
        int bytesRead = 0;
        // Example: reads of 3000 and then 2000 bytes reach an offset of 5000, past the half-buffer
        // mark of 4096, so those 5000 bytes go to the list and offset resets. At end of stream
        // whatever remains is written; an empty remainder adds nothing.
        while (bytesRead != -1) {
            bytesRead = in.read(b, offset, b.length - offset);
            if (bytesRead != -1) {
                offset += bytesRead;
            }
            if (bytesRead == -1 || offset >= append) {
                list.write(b, 0, offset);
                offset = 0;
            }
        }
        in.close();
        AbstractHttpEntity entity;
        // Sizes the array from list.size() before taking any chunks, then copies each chunk in
        // order and recycles it to the shared pool. The loop ends only when takeChunk returns
        // null.
        synchronized (list) {
            byte[] data = new byte[list.size()];
            offset = 0;
            ByteChunkList.ByteChunk chunk;
            do {
                chunk = list.takeChunk();
                if (chunk == null) {
                    entity = NetworkUtil.createEntity(data);
                    break;
                }

                if (chunk.length != 0) {
                    System.arraycopy(chunk.data, 0, data, offset, chunk.length);
                    offset += chunk.length;
                }
                chunk.recycle();
            } while (true);
        }
        if (entity == null) {
            result = false;
        }else {
            entity.setContentType("text/plain");
            String log = AppParams.buildLog(context, null);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("req_log", log);
            RequestConfig config = new RequestConfig.RequestConfigBuilder().setMethod(1).setParams(params).setTimeout(10000).setEntity(entity).setRetryCount(0).build();
            // The stored text goes as a text/plain entity to the error URL, with a freshly built
            // req_log parameter and no retries; any non-empty response counts as success.
            result = !TextUtils.isEmpty(LogHttpClient.sendRequest(getErrorUrl(), config));
        }
        return result;
    }
}
