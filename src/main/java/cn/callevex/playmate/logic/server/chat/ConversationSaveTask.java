/*
 * Runnable run on the DbThread that asks MatchCache to load the user for the conversation's id2,
 * passing a ConversationUpdateCallback that holds this task so the result can reach the owning
 * cache.
 */
package cn.callevex.playmate.logic.server.chat;

import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;

class ConversationSaveTask implements Runnable {
	
	final ConversationCache owner;
	final SpecialThread conversation;
	
	ConversationSaveTask(ConversationCache owner, SpecialThread conversation) {
		this.owner = owner;
		this.conversation = conversation;
	}
	
	@Override
	public void run() {
		MatchCache.getInstance(owner.context).loadUser(conversation.id2, new ConversationUpdateCallback(this));
	}
}
