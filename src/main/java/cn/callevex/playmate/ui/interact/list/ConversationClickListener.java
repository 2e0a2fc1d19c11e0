package cn.callevex.playmate.ui.interact.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.model.conversation.Conversations.ThreadSummary;
import cn.callevex.playmate.ui.activity.message.LikeMeOrPhotoActivity;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.ui.activity.message.WhoHiMeActivity;
import cn.callevex.playmate.ui.activity.message.WhoInviteMeActivity;

/**
 * Represents a click listener, to be set on the whole list item.
 */
class ConversationClickListener implements View.OnClickListener {
    /**
     * Routes a row click by the conversation's id2. The like, hi and invitation ids open their own
     * list screens and reset the unread count. Any other id opens the chat detail.
     */
    final MessageListAdapter adapter;
    final MessageListAdapter.ConversationHolder holder;
    final SpecialThread conversation;
    final ThreadSummary item;

    ConversationClickListener(MessageListAdapter adapter,
                              MessageListAdapter.ConversationHolder holder,
                              SpecialThread conversation,
                              ThreadSummary item) {
        this.adapter = adapter;
        this.holder = holder;
        this.conversation = conversation;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The unread dot is hidden at once, even when conversation is null and nothing opens.
        holder.noticeView.setVisibility(View.GONE);
        // Read from the list at click time, so it follows row moves since binding. resetUnread and
        // the detail screen use this entry.
        ThreadSummary tempItem = adapter.items.get(holder.getAdapterPosition());

        if (conversation == null)
            return;

        if (Conversations.LIKE.id2.equals(conversation.id2)) {
            adapter.inflater.getContext().startActivity(new Intent(adapter.inflater.getContext(), LikeMeOrPhotoActivity.class));
            MessageSender.getInstance().resetUnread(tempItem);
        } else if (Conversations.HI.id2.equals(conversation.id2)) {
            Bundle args = WhoHiMeActivity.buildArguments(item.id);
            Intent intent = new Intent(adapter.inflater.getContext(), WhoHiMeActivity.class);
            intent.putExtras(args);
            adapter.inflater.getContext().startActivity(intent);
            MessageSender.getInstance().resetUnread(tempItem);
        } else if (Conversations.INVITATION.id2.equals(conversation.id2)) {
            Bundle args = WhoInviteMeActivity.createArguments(item.id);
            Intent intent = new Intent(adapter.inflater.getContext(), WhoInviteMeActivity.class);
            intent.putExtras(args);
            adapter.inflater.getContext().startActivity(intent);
            MessageSender.getInstance().resetUnread(tempItem);
        } else {
            Bundle args = MessageDetailActivity.buildArguments(tempItem.id, conversation);
            Intent intent = new Intent(adapter.inflater.getContext(), MessageDetailActivity.class);
            intent.putExtras(args);
            adapter.inflater.getContext().startActivity(intent);
        }
    }
}
