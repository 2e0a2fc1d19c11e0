/*
 * Builds outgoing messages by setting the typed fields and mirroring each one into a JSONObject.
 * Each builder then calls setJson so that size matches the final body. Content messages share a
 * type 1 header from buildContentMessage, which the text and file builders extend with more keys
 * before calling setJson again.
 */
package cn.callevex.playmate.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {
    /**
     * Type 3 sync request; os comes from SyncMessage's default of 1, and time is stamped from the
     * current clock.
     */
    public static SyncMessage createSyncMessage(String token, long latestTime) throws JSONException {
        SyncMessage message = new SyncMessage();
        message.type = 3;
        message.token = token;
        message.time = System.currentTimeMillis();
        message.latestTime = latestTime;
        JSONObject json = new JSONObject();
        json.put("type", message.type);
        json.put("token", message.token);
        json.put("time", message.time);
        json.put("os", message.os);
        json.put("latest_time", message.latestTime);
        message.setJson(json);
        return message;
    }

    private static ContentMessage buildContentMessage(long from, long to, int format) throws JSONException {
        ContentMessage cm = new ContentMessage();
        cm.type = 1;
        cm.from = from;
        cm.to = to;
        cm.format = format;
        cm.time = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        json.put("type", cm.type);
        json.put("from", cm.from);
        json.put("to", cm.to);
        json.put("format", cm.format);
        json.put("time", cm.time);
        cm.setJson(json);
        return cm;
    }

    private static ContentMessage buildFileMessage(long from, long to, int format, String fileUrl, String thumbnailUrl, long efsId) throws JSONException {
        ContentMessage cm = buildContentMessage(from, to, format);
        cm.efsId = efsId;
        // A zero efsId means none, so the key is left out of the body.
        if (efsId != 0) {
            cm.json.put("efs_id", efsId);
        }
        cm.thumbnailUrl = thumbnailUrl;
        if (thumbnailUrl != null) {
            cm.json.put("thumbnail_url", thumbnailUrl);
        }
        // file_url is put on every file message, after the optional keys.
        cm.json.put("file_url", fileUrl);
        // Calling setJson again on the same object recomputes size, which would otherwise still
        // count only the header body.
        cm.setJson(cm.json);
        return cm;
    }

    //format = 1
    public static ContentMessage createTextMessage(long from, long to, String text) throws JSONException {
        ContentMessage cm = buildContentMessage(from, to, 1);
        cm.text = text;
        cm.json.put("text", cm.text);
        cm.setJson(cm.json);
        return cm;
    }

    //format = 3
    public static ContentMessage createFileMessage(long from, long to, String fileUrl, String thumbnailUrl) throws JSONException {
        // Delegates with efsId 0, so the resulting JSON has no efs_id key.
        return createFileMessage(from, to, fileUrl, thumbnailUrl, 0);
    }

    public static ContentMessage createFileMessage(long from, long to, String fileUrl, String thumbnailUrl, long efsId) throws JSONException {
        return buildFileMessage(from, to, 3, fileUrl, thumbnailUrl, efsId);
    }

    /**
     * Type 6 message whose body holds only the type key, with no time stamp.
     */
    public static PingMessage createPingMessage() throws JSONException {
        PingMessage message = new PingMessage();
        message.type = 6;
        JSONObject json = new JSONObject();
        json.put("type", message.type);
        message.setJson(json);
        return message;
    }
}
