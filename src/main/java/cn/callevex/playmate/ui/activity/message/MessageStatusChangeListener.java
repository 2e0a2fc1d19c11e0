/*
 * Applies delivery status changes to messages shown on the detail screen. Statuses other than 1
 * (still sending) are reported to analytics and copied onto the displayed message.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.conversation.Conversations;

class MessageStatusChangeListener extends MessageDispatcher.MessageAdapter {
    final MessageDetailActivity activity;
    MessageStatusChangeListener(MessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onMessage(int what, int l1, int l2, Object object) {
        Conversations.Message2 message = (Conversations.Message2) object;
        if (message.status != 1) {
            Analytics.trackSendMessage(activity, message.person, message.status);
            // Messages added by MessageInsertListener are the same objects in messageMap and
            // messages, so updating target also updates the list row.
            Conversations.Message2 target = activity.messageMap.remove(message.id);
            if (target != null) {
                target.status = message.status;
                activity.adapter.notifyDataSetChanged();
            } else {
                int count = activity.messages.size();
                for (int i = 0; i < count; ++i) {
                    Conversations.Message2 m = activity.messages.get(i);
                    if (m.id == message.id) {
                        m.status = message.status;
                        activity.adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
