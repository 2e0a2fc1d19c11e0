/*
 * Opens UserHomePageActivity for the conversation's person when a ConversationListAdapter row or
 * its avatar is tapped. The adapter's inflater supplies the Context.
 */
package cn.callevex.playmate.ui.interact.list;

import android.text.TextUtils;
import android.view.View;

import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class HomePageClickListener
	implements View.OnClickListener {
	final ConversationListAdapter adapter;
	final Conversations.Message2 item;

	HomePageClickListener(ConversationListAdapter adapter, Conversations.Message2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// A null or empty person id makes the click do nothing.
		if (!TextUtils.isEmpty(this.item.person)) {
			UserHomePageActivity.start(this.adapter.inflater.getContext(), this.item.person);
		}

	}
}
