/*
 * Parses a content message from a received message's JSON, reading the fields its format selects.
 * Format 1 carries text, and format 3 carries a file link with an optional storage id and
 * thumbnail. Any other format becomes a FallbackMessage that keeps the raw JSON and size.
 */
package cn.callevex.playmate.model.message;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentMessage extends BaseMessage {
    public long from;
    public long to;
    public int format;

    public String text;

    public String fileUrl;
    public long efsId;

    public String thumbnailUrl;

    // Used for formats that are not parsed; keeps the raw JSON and its size
    public static class FallbackMessage extends ContentMessage {
        public FallbackMessage(ContentMessage cm) {
            this.type = cm.type;
            this.from = cm.from;
            this.to = cm.to;
            this.format = cm.format;
            this.json = cm.json;
            this.size = cm.size;
        }
    }

    public static ContentMessage parse(BaseMessage bm) throws JSONException {
        ContentMessage message = new ContentMessage();
        JSONObject json = bm.json;
        // These four keys are required for every format; a missing one throws JSONException before
        // the format is checked.
        message.type = json.getInt("type");
        message.from = json.getLong("from");
        message.to = json.getLong("to");
        message.format = json.getInt("format");
        if (message.format == 1) {
            message.text = json.getString("text");
        } else if (message.format == 3) {
            // efs_id is optional and reads as 0 when absent, while file_url is required.
            message.efsId = json.optLong("efs_id");
            message.fileUrl = json.getString("file_url");
            String thumbnailUrl = json.optString("thumbnail_url");
            // An empty or absent thumbnail_url leaves thumbnailUrl null rather than empty.
            if (!TextUtils.isEmpty(thumbnailUrl))
                message.thumbnailUrl = thumbnailUrl;
        } else {
            // Format 2, for example, lands here; json and size are copied first because the
            // FallbackMessage constructor reads them from this object.
            message.json = bm.json;
            message.size = bm.size;
            message = new FallbackMessage(message);
        }
        return message;
    }
}
