/*
 * Finishes sending an image message once its photo list arrives. The first photo's url and small
 * url are stored on the message, saved to the database, and the message is dispatched to the
 * socket. Otherwise the message is marked failed.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.Photo2;
import cn.callevex.playmate.model.conversation.Conversations;

import java.util.List;

class MessageDetailLoadCallback implements ResultListener<List<Photo2>> {
    final MessageDetailActivity activity;
    final Conversations.Message2 message;


    MessageDetailLoadCallback(MessageDetailActivity activity, Conversations.Message2 message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(List<Photo2> object) {
        // A null list, an empty list, or a null first entry all take the failure branch, so this
        // path never dispatches a message without a url.
        if (object != null && !object.isEmpty() && object.get(0) != null) {
            Photo2 photo = object.get(0);
            message.thumbnailUrl = photo.url;
            message.extraData = photo.smallUrl;
            MessageDBManager.getInstance().updateMessageExtras(message);
            // neverChatted is the flag that MessageBlockStateCallback fills in for this activity.
            MessageSender.getInstance().dispatchToSocket(message, activity.chatUser.id2, activity.neverChatted);
        } else {
            // 2 marks the message as failed
            MessageSender.getInstance().updateStatus(message, 2);
        }
    }

    @Override
    public void onFailure() {
        MessageSender.getInstance().updateStatus(message, 2);
    }
}
