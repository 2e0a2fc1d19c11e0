/*
 * Opens UserHomePageActivity for the given thread's id2 when a MessageDetailAdapter avatar is
 * tapped.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class UserAvatarClickListener
	implements View.OnClickListener {
	final MessageDetailAdapter presenter;
	final Conversations.SpecialThread user;

	UserAvatarClickListener(MessageDetailAdapter presenter, Conversations.SpecialThread user) {
		this.presenter = presenter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		// There is no null check here, so user must be non-null when the listener is built.
		UserHomePageActivity.start(this.presenter.inflater.getContext(), this.user.id2);
	}

}
