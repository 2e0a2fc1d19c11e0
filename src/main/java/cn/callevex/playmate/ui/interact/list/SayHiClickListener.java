/*
 * Handles a tap on a row's say-hi button in WhoHiMeAdapter by asking UserActions.requestDetail for
 * the user's details. It prefers the cached thread's id2 and falls back to the MessageFlags item's
 * person id.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.MessageFlags;

class SayHiClickListener
	implements View.OnClickListener {
	final WhoHiMeAdapter adapter;
	final Conversations.SpecialThread user;
	final MessageFlags item;

	SayHiClickListener(WhoHiMeAdapter adapter, Conversations.SpecialThread user, MessageFlags item) {
		this.adapter = adapter;
		this.user = user;
		this.item = item;
	}

	@Override
	public void onClick(View view) {


		// A new callback is made for each click.
		SayHiCallback callback = new SayHiCallback(this);

		// user is whatever ConversationCache returned during binding, so it is null when that
		// person was not cached then.
		if(SayHiClickListener.this.user!=null){
			UserActions.requestDetail(SayHiClickListener.this.adapter.inflater.getContext(), SayHiClickListener.this.user.id2, callback);
		}else{
			UserActions.requestDetail(SayHiClickListener.this.adapter.inflater.getContext(), SayHiClickListener.this.item.person, callback);

		}
	}

}
