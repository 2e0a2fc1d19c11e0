/*
 * Listens for updated thread data. When the update concerns the user currently being chatted with,
 * it replaces the activity's chatUser, retitles the screen with the display name and refreshes the
 * UI.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.conversation.Conversations;

class MessageDetailUpdateListener extends MessageDispatcher.MessageAdapter {
    final MessageDetailActivity activity;
    MessageDetailUpdateListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(int what, int l1, int l2, Object object) {
        Conversations.SpecialThread specialThread = (Conversations.SpecialThread)object;
        // Updates for other users, or those arriving while chatUser is null, are ignored.
        if (activity.chatUser != null && activity.chatUser.id2.equals(specialThread.id2)) {
            activity.chatUser = specialThread;
            activity.setTitleText(activity.chatUser.getDisplayName());
            activity.refreshUi();
        }
    }
}
