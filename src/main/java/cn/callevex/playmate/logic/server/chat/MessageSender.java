/*
 * Stores messages in MessageDBManager threads and announces them through MessageDispatcher: 1000
 * for a new message, 1001 for a status change, 1007 for a thread marked read. The fixed-thread
 * senders each find or create the thread for one Conversations entry and insert a message with a
 * fixed body. sendToUid, sendToUser and sendWithTime all go through saveAndSend. dispatchToSocket
 * hands a message to SocketService through an intent.
 */
package cn.callevex.playmate.logic.server.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.socket.SocketService;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.MessageFactory;
import cn.callevex.playmate.model.conversation.Conversations.Message2;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.model.conversation.Conversations.ThreadSummary;
import cn.callevex.playmate.util.LogUtils;

public class MessageSender {

	private static MessageSender instance = null;

	public static MessageSender getInstance() {
		if (instance == null) {
			instance = new MessageSender();
		}

		return instance;
	}

	private void saveAndSend(Message2 message, String uid, long threadId) {
		// && binds tighter than ||, so this returns when message is null, or when uid is null and
		// threadId is 0 together.
		if (message == null || uid == null && threadId == 0)
			return;

		MessageDBManager dbManager = MessageDBManager.getInstance();
		ThreadSummary thread = null;

		// Without a uid the thread is looked up by id and may be null, in which case nothing is
		// stored. With a uid it is built from the recipient and inserted if new.
		if (uid == null) {
			thread = dbManager.getThread(threadId);
		} else {
			thread = MessageFactory.threadFromRecipient(uid);

			if (!dbManager.hasThread(uid)) {
				dbManager.insertThread(thread);
			} else {
				// The built thread's id is replaced by the stored one, so the message attaches to
				// the existing thread.
				thread.id = dbManager.getThreadIdByRecipients(uid);
			}
		}

		if (thread != null) {
			message.threadId = thread.id;
			// A date of 0 counts as unset and becomes the current time.
			if (message.date == 0)
				message.date = System.currentTimeMillis();

			dbManager.insertMessage(message);
			MessageDispatcher.sendMessageWithData(1000, message);
		}
	}

	private boolean isValidUid(String uid) {
		// Rejects empty uids and the uids "0" and "-1".
		return !TextUtils.isEmpty(uid) && !uid.matches("0|-1");
	}

	private void cancelNotification(long threadId) {
		NotificationManager manager = (NotificationManager) PlaymateApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		// The cast keeps the low 32 bits of threadId as the notification id.
		manager.cancel((int) threadId);
	}

	public Message2 sendSecretAdmirerMessage(String uid, int type, long time) {
		SpecialThread like = Conversations.LIKE;
		MessageDBManager dbManager = MessageDBManager.getInstance();
		ThreadSummary thread = MessageFactory.threadFromRecipient(like.id2);

		if (!dbManager.hasThread(like.id2)) {
			dbManager.insertThread(thread);
		} else {
			thread.id = dbManager.getThreadIdByRecipients(like.id2);
		}

		Message2 message = MessageFactory.createSentMessage(thread.id, "\u770b\u770b\u8c01\u5728\u5077\u5077\u559c\u6b22\u6211", null);
		message.read = 1;
		message.person = uid;
		message.mediaUrl = "" + type;
		// mediaUrl carries type as text, e.g. type 3 gives "3"; the caller's time replaces the
		// creation date.
		message.date = time;

		dbManager.insertMessage(message);
		MessageDispatcher.sendMessageWithData(1000, message);
		return message;
	}

	public Message2 sendGreetingMessage(String uid, long time) {
		SpecialThread hi = Conversations.HI;
		MessageDBManager dbManager = MessageDBManager.getInstance();
		ThreadSummary thread = MessageFactory.threadFromRecipient(hi.id2);

		if (!dbManager.hasThread(hi.id2)) {
			dbManager.insertThread(thread);
		} else {
			thread.id = dbManager.getThreadIdByRecipients(hi.id2);
		}

		Message2 message = MessageFactory.createSentMessage(thread.id, "\u770b\u770b\u8c01\u548c\u6211\u6253\u62db\u547c", null);
		message.read = 1;
		message.person = uid;
		message.date = time;

		dbManager.insertMessage(message);
		MessageDispatcher.sendMessageWithData(1000, message);
		return message;
	}

	public Message2 sendMessageOnce(String message, long mediaId, int expire, long time) {
		Message2 result = null;
		SpecialThread assistant = Conversations.ASSISTANT;
		MessageDBManager dbManager = MessageDBManager.getInstance();

		// If a message is already stored for the assistant id and this mediaId, nothing is
		// inserted or dispatched and null is returned.
		Message2 prev = dbManager.getMessage(assistant.id2, mediaId);
		if (prev == null) {
			ThreadSummary thread = MessageFactory.threadFromRecipient(assistant.id2);

			if (!dbManager.hasThread(assistant.id2)) {
				dbManager.insertThread(thread);
			} else {
				thread.id = dbManager.getThreadIdByRecipients(assistant.id2);
			}

			result = MessageFactory.createSentMessage(thread.id, message, null);
			result.read = 1;
			result.mediaUrl = "" + mediaId;
			result.date = time;

			dbManager.insertMessage(result);
			MessageDispatcher.sendMessageWithData(1000, result);
		}

		return result;
	}

	/**
	 * Marks the whole thread read rather than deleting rows, then dispatches 1007 with the thread
	 * id and clears its notification.
	 */
	public void deleteMessage(long threadId) {
		MessageDBManager.getInstance().markThreadRead(threadId);
		MessageDispatcher.sendMessageWithData(1007, threadId);
		cancelNotification(threadId);
	}

	public void removeConversationMessages(long threadId, String uid) {
		MessageDBManager dbManager = MessageDBManager.getInstance();
		dbManager.deleteMessage(threadId);
		// Both the messages of the thread and the thread record are removed by thread id.
		dbManager.deleteThreadMessages(threadId);

		cancelNotification(threadId);
	}

	public void markAsRead(Message2 message) {
		MessageDBManager.getInstance().markMessageRead(message.id);
		// Only the in-memory copy is set to 0 here; the stored row is changed by markMessageRead.
		message.read = 0;
		cancelNotification(message.threadId);
	}

	public void updateStatus(Message2 message, int status) {
		setStatus(message, status, true);
	}

	public void setStatus(Message2 message, int status, boolean sendDispatch) {
		// Logs the old status, because the message is updated only afterwards.
		LogUtils.logError("#1MSG_ID: " + message.id + " ; MSG_STATUS: " + message.status);
		MessageDBManager.getInstance().updateStatus(message.id, status);

		message.status = status;
		// Passing false updates database and object silently, with no 1001 dispatch.
		if (sendDispatch)
			MessageDispatcher.sendMessageWithData(1001, message);
	}

	public void sendWithTime(Message2 message, long timeStamp) {
		// timeStamp is passed as the thread id with no uid, so saveAndSend loads the thread with
		// that id; 0 makes it return at once.
		saveAndSend(message, null, timeStamp);
	}

	public void sendToUid(Message2 message, String uid) {
		message.person = uid;
		saveAndSend(message, uid, 0);
	}

	public void dispatchToSocket(Message2 msg, String uid, boolean isLocked) {
		// isValidUid rejects an empty uid and the exact strings "0" and "-1"; in those cases
		// nothing is sent.
		if (msg == null || !isValidUid(uid))
			return;

		try {
			Intent send = new Intent(PlaymateApp.getInstance(), SocketService.class);
			send.setAction("socket.service.send");
			send.putExtra("key.message", msg);
			send.putExtra("key.uid", uid);
			send.putExtra("key.is.locked", isLocked);
			// A SecurityException from startService is swallowed, so the send is dropped without
			// notice.
			PlaymateApp.getInstance().startService(send);
		} catch (SecurityException e) {
			// ignore
		}
	}

	public void resetUnread(ThreadSummary threadSummary) {
		deleteMessage(threadSummary.id);
		threadSummary.unreadCount = 0;
	}

	public Message2 sendInviteMessage(String uid, int type, long time) {
		SpecialThread invitation = Conversations.INVITATION;
		MessageDBManager dbManager = MessageDBManager.getInstance();
		ThreadSummary thread = MessageFactory.threadFromRecipient(invitation.id2);

		if (!dbManager.hasThread(invitation.id2)) {
			dbManager.insertThread(thread);
		} else {
			thread.id = dbManager.getThreadIdByRecipients(invitation.id2);
		}

		Message2 message = MessageFactory.createSentMessage(thread.id, "\u770b\u770b\u8c01\u7ed9\u6211\u53d1\u4e86\u9080\u8bf7", null);
		message.read = 1;
		message.person = uid;
		message.date = time;

		// Only types 10 and 11 set a fixed mediaUrl text; any other type leaves mediaUrl as the
		// factory created it.
		switch (type) {
			case 10:
				message.mediaUrl = "\u9080\u8bf7\u4f60\u4e0a\u4f20\u7167\u7247";
				break;

			case 11:
				message.mediaUrl = "\u9080\u8bf7\u4f60\u5b8c\u5584\u8d44\u6599";
				break;
		}

		dbManager.insertMessage(message);
		MessageDispatcher.sendMessageWithData(1000, message);
		return message;
	}

	public void clearUnread(long threadId) {
		// Deletes the thread record itself, not only its unread count.
		MessageDBManager.getInstance().deleteThread(threadId);
	}

	public void sendToUser(Message2 message, String uid) {
		// Unlike sendToUid, message.person is left unchanged.
		saveAndSend(message, uid, 0);
	}

}
