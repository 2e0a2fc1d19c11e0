package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.model.conversation.Conversations.Message2;

class MessageInsertRunnable implements Runnable {
    final MessageEventListener listener;
    final Object data;
    MessageInsertRunnable(MessageEventListener listener, Object data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        Message2 msg = (Message2) data;
        // Loads the full thread summary by threadId; insertMessage then moves it to the top, on the
        // UI thread.
        final cn.callevex.playmate.model.conversation.Conversations.ThreadSummary ts = MessageDBManager.getInstance().getThread(msg.threadId);
        listener.fragment.postToUi(new Runnable() {
            @Override
            public void run() {
                listener.fragment.insertMessage(ts);
            }
        });
    }
}
