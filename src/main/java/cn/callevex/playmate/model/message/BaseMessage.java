/*
 * Holds the fields shared by all messages and keeps a JSON body together with its UTF-8 byte
 * length; subclasses parse their fields from this body or build one.
 */
package cn.callevex.playmate.model.message;

import cn.callevex.playmate.util.LogUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class BaseMessage {
    public int type;
    public long time;
    public short size;
    public JSONObject json;

    public void setJson(JSONObject json) {
        this.json = json;
        try {
            // The UTF-8 byte count is narrowed to short, so a body over 32767 bytes wraps around;
            // if the encoding fails, size keeps its previous value.
            size = (short) json.toString().getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(e.getMessage());
        }
    }

    public byte[] toBytes() throws UnsupportedEncodingException {
        String jsonStr = json.toString();
        return jsonStr.getBytes("utf-8");
    }
}
