/*
 * Fills the detail activity with stored messages. If no thread id is known yet, it is looked up
 * from the chat partner's id. That thread's messages are then appended and the UI refreshed.
 */
package cn.callevex.playmate.ui.activity.message;

import java.util.ArrayList;

import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;

class MessageLoadTask implements Runnable {
    final MessageDetailActivity activity;
    MessageLoadTask(MessageDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.threadId == -1) {
            activity.threadId = MessageDBManager.getInstance().getThreadIdByRecipients(activity.chatUser.id2);
        }
        // If the lookup also yields -1, nothing is loaded.
        if (activity.threadId != -1) {
            ArrayList<Conversations.Message2> messages = MessageDBManager.getInstance().getMessagesByThread(activity.threadId);
            if (messages != null) {
                activity.messages.addAll(messages);
                activity.refreshUi();
            }

            // Runs for any known thread, even when no messages were returned.
            MessageSender.getInstance().deleteMessage(activity.threadId);
        }
    }
}
