/*
 * Appends newly inserted messages to the open conversation. A message is shown when it belongs to
 * the current thread, or, while the thread is still unknown (-1), when it comes from the chat
 * partner. Shown messages that are still being sent are kept in messageMap for
 * MessageStatusChangeListener, and the list scrolls to the new last row.
 */
package cn.callevex.playmate.ui.activity.message;

import android.text.TextUtils;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.logic.NotificationHelper;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;

class MessageInsertListener extends MessageDispatcher.MessageAdapter {
    final MessageDetailActivity activity;

    MessageInsertListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(int what, int l1, int l2, Object object) {
        Conversations.Message2 message = (Conversations.Message2)object;
        if (activity.threadId == -1 || message.threadId == activity.threadId) {
            // Example: with threadId -1 and chatUser.id2 "u1", a message whose person is "u1" is
            // added to the list.
            if ((activity.threadId != -1 && (message.threadId == activity.threadId)) ||
                    (!TextUtils.isEmpty(activity.chatUser.id2) && activity.chatUser.id2.equals(message.person))) {
                activity.messages.addElement(message);
                // status 1: still being sent, tracked until its status changes
                if (message.status == 1) {
                    activity.messageMap.put(message.id, message);
                }
                if (message.read == 1) {
                    MessageSender.getInstance().markAsRead(message);
                }
                // The insert position is taken from the adapter's new count, which relies on the
                // message having been appended at the end.
                activity.adapter.notifyItemInserted(activity.adapter.getItemCount() - 1);
                activity.messageList.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
            }
            // Once a thread id is known, later messages must match it to pass the outer check.
            if (activity.threadId == -1) {
                activity.threadId = message.threadId;
            }
            // The thread id is cast to int to serve as the notification id.
            NotificationHelper.cancelNotification(PlaymateApp.getInstance(), (int)activity.threadId);
        }
    }
}
