/*
 * Opens UserHomePageActivity for a MessageFlags entry's person when a WhoHiMeAdapter row or its
 * avatar is tapped. A null or empty id is ignored.
 */
package cn.callevex.playmate.ui.interact.list;

import android.text.TextUtils;
import android.view.View;

import cn.callevex.playmate.model.conversation.MessageFlags;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

class UserNameClickListener
	implements View.OnClickListener {
	final WhoHiMeAdapter adapter;
	final MessageFlags item;

	UserNameClickListener(WhoHiMeAdapter adapter, MessageFlags item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (!TextUtils.isEmpty(this.item.person)) {
			UserHomePageActivity.start(this.adapter.inflater.getContext(), item.person);
		}

	}
}
