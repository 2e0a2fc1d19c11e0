package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.model.conversation.Conversations.ThreadSummary;

import java.util.List;

class LoadMessagesRunnable implements Runnable {
    final MessageFragment fragment;
    LoadMessagesRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<ThreadSummary> threads = MessageDBManager.getInstance().getThreads();
        // Null loads nothing. Threads are appended on the UI thread rather than replaced, so
        // anything insertMessage added earlier stays.
        if (threads != null) {
            fragment.postToUi(new Runnable() {
                @Override
                public void run() {
                    fragment.messages.addAll(threads);
                    fragment.refresh();
                }
            });
        }
    }
}
