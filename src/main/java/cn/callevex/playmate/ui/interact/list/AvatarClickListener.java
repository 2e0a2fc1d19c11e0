/*
 * Opens the home page of the user behind a conversation when its avatar is tapped, but only when
 * the conversation's id2 parses as a positive long.
 */
package cn.callevex.playmate.ui.interact.list;

import android.view.View;

import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;

/**
 * Represents a click listener, to be set on the "Avatar" view.
 */
class AvatarClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    final SpecialThread conversation;

    AvatarClickListener(MessageListAdapter adapter, SpecialThread conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    @Override
    public void onClick(View v) {
        try {
            // Long.valueOf throws on non-numeric text such as "abc", and the empty catch swallows
            // it, so the tap does nothing. "0" or "-3" parse but fail the check. "42" opens the
            // page, passing the original string.
            long uid = Long.valueOf(conversation.id2);
            if (uid > 0L)
                UserHomePageActivity.start(adapter.inflater.getContext(), conversation.id2);
        } catch (Exception e) {
        }
    }
}
