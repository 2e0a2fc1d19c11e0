/*
 * Forwards a tap on a message's failure icon to MessageDetailAdapter's callback, passing the row
 * holder, its message and the holder's current position.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.model.conversation.Conversations;

class FailureIconClickListener
	implements View.OnClickListener {
	final MessageDetailAdapter presenter;
	final MessageDetailAdapter.BaseMessageHolder holder;
	final Conversations.Message2 item;

	FailureIconClickListener(MessageDetailAdapter presenter, MessageDetailAdapter.BaseMessageHolder holder, Conversations.Message2 item) {
		this.presenter = presenter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// When no callback is set, the click is ignored.
		if (this.presenter.callback != null) {
			// The holder is cast to SelfMessageHolder, so this listener may be attached only to
			// rows using that holder type.
			this.presenter.callback.onMenuAction((MessageDetailAdapter.SelfMessageHolder) this.holder, this.item, this.holder.getAdapterPosition());
		}

	}

}
