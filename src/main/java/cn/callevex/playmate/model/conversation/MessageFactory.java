/*
 * Builds Conversations records either from database cursor rows or fresh for new messages. The
 * cursor readers look up columns by name on each call, so the cursor must already be on a row that
 * has those columns. The create methods set type 0, 1 or -10 and leave the rest at defaults. The
 * "Read" variants set read to 1 and the failed and error variants set status to 1. The shortcut
 * variants pass threadId 0.
 */
package cn.callevex.playmate.model.conversation;

import android.database.Cursor;
import android.text.TextUtils;

import cn.callevex.playmate.model.conversation.Conversations.Message2;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.model.conversation.Conversations.ThreadSummary;

public class MessageFactory {

	public static SpecialThread contactFromCursor(Cursor cursor){
		SpecialThread thread = new SpecialThread();
		thread.id = cursor.getLong(cursor.getColumnIndex("_id"));
		thread.id2 = cursor.getString(cursor.getColumnIndex("uid"));
		thread.avatarUri = cursor.getString(cursor.getColumnIndex("avatar_uri"));
		thread.name = cursor.getString(cursor.getColumnIndex("nick_name"));
		thread.displayName = cursor.getString(cursor.getColumnIndex("show_name"));
		return thread;
	}
	
	/**
	 * Only the recipients are set; id stays 0 and the other fields keep their defaults.
	 */
	public static ThreadSummary threadFromRecipient(String recipients){
		ThreadSummary ms = new ThreadSummary();
		ms.recipientIds = recipients;
		return ms;
	}

	public static ThreadSummary threadFromCursor(Cursor cursor){
		ThreadSummary ms = new ThreadSummary();
		ms.id = cursor.getLong(cursor.getColumnIndex("_id"));
		ms.recipientIds = cursor.getString(cursor.getColumnIndex("recipient_ids"));
		ms.type = cursor.getInt(cursor.getColumnIndex("type"));
		ms.body = cursor.getString(cursor.getColumnIndex("body"));
		ms.unreadCount = cursor.getInt(cursor.getColumnIndex("un_read_count"));
		// Only 1 maps to true; any other stored value reads as unlocked.
		ms.locked = cursor.getInt(cursor.getColumnIndex("is_locked")) == 1;
		ms.date = cursor.getLong(cursor.getColumnIndex("date"));
		return ms;
	}

	public static Message2 messageFromCursor(Cursor cursor){
		Message2 ms = new Message2();
		ms.id = cursor.getLong(cursor.getColumnIndex("_id"));
		ms.threadId = cursor.getLong(cursor.getColumnIndex("thread_id"));
		ms.person = cursor.getString(cursor.getColumnIndex("person"));
		ms.type = cursor.getInt(cursor.getColumnIndex("type"));
		ms.body = cursor.getString(cursor.getColumnIndex("body"));
		ms.status = cursor.getInt(cursor.getColumnIndex("status"));
		ms.read = cursor.getInt(cursor.getColumnIndex("read"));
		ms.mediaUrl = cursor.getString(cursor.getColumnIndex("ext1"));
		ms.thumbnailUrl = cursor.getString(cursor.getColumnIndex("ext2"));
		ms.extraData = cursor.getString(cursor.getColumnIndex("ext3"));
		ms.date = cursor.getLong(cursor.getColumnIndex("date"));
		return ms;
	}

	/**
	 * date is not set and stays 0, unlike createOutgoingMessage; the fixed notice text replaces
	 * the body while the original uri is kept in mediaUrl.
	 */
	public static Message2 createUnsupportedMessage(String uid, long threadId, String uri){
		Message2 ms = new Message2();
		ms.person = uid;
		ms.threadId = threadId;
		ms.type = -10;
		ms.body = "当前版本无法查看,请升级到最新客户端";
		ms.mediaUrl = uri;
		return ms;
	}

	public static Message2 createReadUnsupportedMessage(String uid, String uri){
		Message2 m = createUnsupportedMessage(uid, 0, uri);
		m.read = 1;
		return m;
	}
	
	/**
	 * No date is set here either, so image messages keep date 0.
	 */
	public static Message2 createImageMessage(String uid, long threadId, String uri){
		Message2 ms = new Message2();
		ms.person = uid;
		ms.threadId = threadId;
		ms.type = 1;
		ms.body = "[图片]";
		ms.mediaUrl = uri;
		return ms;
	}
	
	/**
	 * Has no sender, thread 0 and status 1.
	 */
	public static Message2 createFailedImageMessage(String uri){
		Message2 m = createImageMessage(null, 0, uri);
		m.status = 1;
		return m;
	}

	/**
	 * When fmtClid is non-empty, it becomes the media URL and the uri moves to the thumbnail; for
	 * example, uri "u" and fmtClid "f" give media "f" and thumbnail "u".
	 */
	public static Message2 createReadImageMessage(String uid, String uri, String fmtClid){
		Message2 d = createImageMessage(uid, 0, uri);
		d.read = 1;
		if(!TextUtils.isEmpty(fmtClid)){
			d.mediaUrl = fmtClid;
			d.thumbnailUrl = uri;
		}
		return d;
	}

	public static Message2 createReadOutgoing(String uid, String msgBody){
		Message2 ms = createOutgoingMessage(uid, 0, msgBody);
		ms.read = 1;
		return ms;
	}

	/**
	 * This is the only builder that stamps the current time.
	 */
	public static Message2 createOutgoingMessage(String person, long threadId, String msgBody){
		Message2 ms = new Message2();
		ms.person = person;
		ms.threadId = threadId;
		ms.type = 0;
		ms.body = msgBody;
		ms.date = System.currentTimeMillis();
		return ms;
	}

	public static Message2 createErrorMessage(String msgBody){
		Message2 ms = createOutgoingMessage(null, 0, msgBody);
		ms.status = 1;
		return ms;
	}

	/**
	 * Sets the assistant's id2, "-10000", as the sender and leaves date 0.
	 */
	public static Message2 createSentMessage(long threadId, String msgBody, String mediaUri){
		Message2 ms = new Message2();
		ms.person = Conversations.ASSISTANT.id2;
		ms.threadId = threadId;
		ms.type = 0;
		ms.body = msgBody;
		ms.mediaUrl = mediaUri;
		return ms;
	}
	
}
