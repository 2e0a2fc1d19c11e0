/*
 * Marks a conversation as read: it finds the thread whose id equals the event data, sets its
 * unread count to 0 and then redraws the list.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.conversation.Conversations.ThreadSummary;

class MessageReadListener extends MessageDispatcher.MessageAdapter {
    final MessageFragment fragment;
    MessageReadListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(int ev, int d1, int d2, Object obj) {
        // Null data skips the search but still refreshes. The data must be a Long, because it is
        // cast to long. Only the first matching thread is changed.
        if (obj != null) {
            for (ThreadSummary ts : fragment.messages) {
                if (ts.id == (long) obj) {
                    ts.unreadCount = 0;
                    break;
                }
            }
        }
        fragment.refresh();
    }
}
