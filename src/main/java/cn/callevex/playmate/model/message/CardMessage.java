/*
 * Builds a card message from a received message's JSON: type, title, sub_title and url are
 * required and throw JSONException when absent, while icon_url becomes an empty string when
 * missing.
 */
package cn.callevex.playmate.model.message;

import org.json.JSONException;
import org.json.JSONObject;

public class CardMessage extends BaseMessage {
    public String title;
    public String subTitle;
    public String url;
    public String iconUrl;

    public static CardMessage parse(BaseMessage bm) throws JSONException {
        CardMessage message = new CardMessage();
        JSONObject json = bm.json;
        message.type = json.getInt("type");
        message.title = json.getString("title");
        message.subTitle = json.getString("sub_title");
        message.url = json.getString("url");
        message.iconUrl = json.optString("icon_url");
        return message;
    }
}
