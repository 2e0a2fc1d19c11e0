/*
 * Applies a loaded UserProfile to the task's conversation, copying nickname and head URL, and
 * saves it through the owner cache. A failure leaves the conversation as it was.
 */
package cn.callevex.playmate.logic.server.chat;

import android.text.TextUtils;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.model.UserProfile;

class ConversationUpdateCallback implements ResultListener<UserProfile> {
	
	final ConversationSaveTask task;
	
	ConversationUpdateCallback(ConversationSaveTask task) {
		this.task = task;
	}
	
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(UserProfile t) {
		task.conversation.name = t.nickname;
		task.conversation.avatarUri = t.headUrl;
		// Name and avatar are already overwritten in memory, but with an empty avatar nothing is
		// saved or dispatched.
		if(!TextUtils.isEmpty(task.conversation.avatarUri))
			task.owner.saveConversation(task.conversation);
	}

}
