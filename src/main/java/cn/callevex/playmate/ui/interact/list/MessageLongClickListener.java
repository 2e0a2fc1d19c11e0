/*
 * Opens the adapter's item menu when a text message is long-pressed, passing the holder's current
 * position and the message bound to that row.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.model.conversation.Conversations.Message2;

class MessageLongClickListener implements View.OnLongClickListener {
    final MessageDetailAdapter adapter;
    final MessageDetailAdapter.BaseMessageHolder holder;
    final Message2 item;

    MessageLongClickListener(MessageDetailAdapter adapter, MessageDetailAdapter.BaseMessageHolder holder, Message2 item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // Position is read at press time, so it reflects rows removed since binding.
        adapter.showItemMenu(holder.getAdapterPosition(), item);
        return false;
    }
}
