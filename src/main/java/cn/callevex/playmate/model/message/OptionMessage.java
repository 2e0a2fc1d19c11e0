/*
 * Parses an option message: type and text are required and throw JSONException when missing, while
 * id falls back to 0.
 */
package cn.callevex.playmate.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionMessage extends BaseMessage {
    public String text;
    public int id;

    public static OptionMessage parse(BaseMessage bm) throws JSONException {
        OptionMessage message = new OptionMessage();
        JSONObject json = bm.json;
        message.type = json.getInt("type");
        message.text = json.getString("text");
        message.id = json.optInt("id");
        return message;
    }
}
