/*
 * Deletes a conversation row when its swipe-revealed delete button is tapped. It removes the
 * summary from the adapter's list, asks MessageSender to remove that thread's messages, animates
 * the row out, then posts dispatcher code 1008 with the thread id.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations.ThreadSummary;

/**
 * Represents a swipe delete listener.
 */
class DeleteClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final MessageListAdapter.ConversationHolder holder;

    DeleteClickListener(MessageListAdapter adapter, MessageListAdapter.ConversationHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, not captured at bind time, because rows above may have
        // moved. It is -1 when the holder is no longer bound to an item, for example on a second
        // tap during the removal animation.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The list is changed before notifyItemRemoved so the adapter's count already matches the
        // list when RecyclerView asks for it.
        ThreadSummary summary = adapter.items.remove(position);

        MessageSender.getInstance()
                .removeConversationMessages(summary.id, summary.recipientIds);

        adapter.notifyItemRemoved(holder.getAdapterPosition());

        MessageDispatcher.sendMessageWithData(1008, summary.id);
    }
}
