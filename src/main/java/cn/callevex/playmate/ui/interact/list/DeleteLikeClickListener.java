/*
 * Handles a tap on a row's delete button in WhoHiMeAdapter. It removes the entry from the
 * adapter's shared list, clears the unread state for that entry's id through MessageSender, and
 * tells the adapter the row is gone.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;

class DeleteLikeClickListener
	implements View.OnClickListener {
	final WhoHiMeAdapter adapter;
	final WhoHiMeAdapter.LikeViewHolder holder;

	DeleteLikeClickListener(WhoHiMeAdapter adapter, WhoHiMeAdapter.LikeViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The position is read at click time rather than bind time, so rows removed earlier do not
		// shift the target.
		Conversations.Message2 removed = (Conversations.Message2) this.adapter.items.remove(this.holder.getAdapterPosition());
		MessageSender.getInstance().clearUnread(removed.id);
		// The notify comes after the list change, so getItemCount already reflects the removal.
		this.adapter.notifyItemRemoved(this.holder.getAdapterPosition());
	}
}
