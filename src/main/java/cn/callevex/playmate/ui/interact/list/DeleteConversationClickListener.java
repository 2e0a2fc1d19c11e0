package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;

class DeleteConversationClickListener
	implements View.OnClickListener {
	final ConversationListAdapter adapter;
	final ConversationListAdapter.ConversationViewHolder holder;

	DeleteConversationClickListener(ConversationListAdapter adapter, ConversationListAdapter.ConversationViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// Removes the entry from the backing list first, then clears unread for its id and
		// notifies the adapter so the row is removed.
		Conversations.Message2 removed = this.adapter.items.remove(this.holder.getAdapterPosition());
		MessageSender.getInstance().clearUnread(removed.id);
		this.adapter.notifyItemRemoved(this.holder.getAdapterPosition());
	}
}
