/*
 * Parses a result message: result_type and type are required, while content is optional and 0 when
 * absent. result_type is read first, so when it is missing the exception is thrown before type is
 * checked.
 */
package cn.callevex.playmate.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultMessage extends BaseMessage {
    public int resultType;
    public int content;

    public static ResultMessage parse(BaseMessage bm) throws JSONException {
        JSONObject json = bm.json;
        ResultMessage message = new ResultMessage();
        int resultType = json.getInt("result_type");
        int type = json.getInt("type");
        int content = json.optInt("content");
        message.type = type;
        message.content = content;
        message.resultType = resultType;
        return message;
    }
}
