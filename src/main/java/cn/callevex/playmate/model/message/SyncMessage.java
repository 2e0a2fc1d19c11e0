/*
 * Sync request fields; latestTime defaults to 0, and os defaults to 1, the value createSyncMessage
 * writes into the body.
 */
package cn.callevex.playmate.model.message;

public class SyncMessage extends BaseMessage {
    public String token;
    public long latestTime = 0;
    public int os = 1;
}
