/*
 * Runs on DbThread when LikeBelikeViewActivity opens: it looks up the message thread id for the
 * recipients Conversations.LIKE.id2 through MessageDBManager and passes that id to
 * MessageSender.deleteMessage.
 */
package cn.callevex.playmate.ui.activity.mine;

import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;

class SyncLikeRunnable implements Runnable {


    final LikeBelikeViewActivity activity;

    SyncLikeRunnable(LikeBelikeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long threadId = MessageDBManager.getInstance().getThreadIdByRecipients(Conversations.LIKE.id2);
        MessageSender.getInstance().deleteMessage(threadId);
    }
}
