/*
 * Handles the menu opened on an image message. Index 0 saves the image, index 1 removes the
 * message at the stored position, and every index returns true.
 */
package cn.callevex.playmate.ui.interact.list;

import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.widget.ActionMenuDialog;

class LikeOptionListener
	implements ActionMenuDialog.OnMenuItemSelectedListener {
	final Conversations.Message2 item;
	final int position;
	final MessageDetailAdapter presenter;

	LikeOptionListener(MessageDetailAdapter presenter, Conversations.Message2 item, int position) {
		this.presenter = presenter;
		this.item = item;
		this.position = position;
	}

	@Override
	public boolean onItemSelected(int index, String title) {
		switch(index) {
		case 0:
			this.presenter.saveImage(this.item);
			break;
		case 1:
			this.presenter.removeMessage(this.position, this.item);
		}

		return true;
	}
}
