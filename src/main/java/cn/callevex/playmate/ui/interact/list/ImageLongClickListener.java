/*
 * Opens the adapter's secondary menu for an image message on long press, passing the holder's
 * current position and the message bound to that row.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.model.conversation.Conversations.Message2;

class ImageLongClickListener implements View.OnLongClickListener {
    final MessageDetailAdapter adapter;
    final MessageDetailAdapter.BaseMessageHolder holder;
    final Message2 item;

    ImageLongClickListener(MessageDetailAdapter adapter, MessageDetailAdapter.BaseMessageHolder holder, Message2 item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showSecondaryMenu(holder.getAdapterPosition(), item);
        // Returning false leaves the long press unconsumed, so the view can still treat the
        // release as a click.
        return false;
    }
}
