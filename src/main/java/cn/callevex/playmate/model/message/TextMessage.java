/*
 * Reads a text message from a received body; type, from and to must be present or JSONException is
 * thrown, and a missing text yields an empty string rather than null.
 */
package cn.callevex.playmate.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends BaseMessage {
    public long from;
    public long to;
    public String text;

    public static TextMessage parse(BaseMessage bm) throws JSONException {
        JSONObject json = bm.json;
        TextMessage message = new TextMessage();
        int type = json.getInt("type");
        long from = json.getLong("from");
        long to = json.getLong("to");
        String text = json.optString("text");
        message.type = type;
        message.from = from;
        message.to = to;
        message.text = text;
        return message;
    }
}
