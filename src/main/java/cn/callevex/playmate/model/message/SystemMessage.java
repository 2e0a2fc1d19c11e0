/*
 * Parses a system message: type, from and to are required and throw JSONException when missing,
 * while text is optional and becomes an empty string when absent.
 */
package cn.callevex.playmate.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessage extends BaseMessage {
    public long from;
    public long to;
    public String text;

    public static SystemMessage parse(BaseMessage bm) throws JSONException {
        JSONObject json = bm.json;
        SystemMessage message = new SystemMessage();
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
