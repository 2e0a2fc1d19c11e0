/*
 * Handles the menu opened on a text message. Index 0 copies the text and index 1 removes the
 * message, both through MessageDetailAdapter.
 */
package cn.callevex.playmate.ui.interact.list;

import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.widget.ActionMenuDialog;

class ConversationOptionListener
	implements ActionMenuDialog.OnMenuItemSelectedListener {
	final Conversations.Message2 item;
	/**
	 * Position captured when the listener was built. It is passed unchanged to removeMessage.
	 */
	final int position;
	final MessageDetailAdapter presenter;

	ConversationOptionListener(MessageDetailAdapter presenter, Conversations.Message2 item, int position) {
		this.presenter = presenter;
		this.item = item;
		this.position = position;
	}

	/**
	 * Indexes other than 0 and 1 do nothing, and the method returns true for every index.
	 */
	@Override
	public boolean onItemSelected(int index, String title) {
		switch(index) {
		case 0:
			this.presenter.copyMessageText(this.item);
			break;
		case 1:
			this.presenter.removeMessage(this.position, this.item);
		}

		return true;
	}
}
