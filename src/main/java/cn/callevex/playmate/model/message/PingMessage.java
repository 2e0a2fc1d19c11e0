/*
 * Message subtype with no extra fields; createPingMessage gives it type 6 and a body containing
 * only that type.
 */
package cn.callevex.playmate.model.message;

public class PingMessage extends BaseMessage {

    public PingMessage() {
    }
}
