/*
 * Parses a media message whose payload depends on type: type 12 reads an optional efs_id (0 when
 * absent), type 8 reads an optional text (empty when absent), and any other type fills only type,
 * from and to.
 */
package cn.callevex.playmate.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaMessage extends BaseMessage {
    public long from;
    public long to;

    public long efsId;
    public String text;


    public static MediaMessage parse(BaseMessage bm) throws JSONException {
        JSONObject json = bm.json;
        MediaMessage message = new MediaMessage();
        int type = json.getInt("type");
        long from = json.getLong("from");
        long to = json.getLong("to");
        message.type = type;
        message.from = from;
        message.to = to;
        if (type == 12) {
            message.efsId = json.optLong("efs_id");
        } else if (type == 8) {
            message.text = json.optString("text");
        }
        return message;
    }
}
