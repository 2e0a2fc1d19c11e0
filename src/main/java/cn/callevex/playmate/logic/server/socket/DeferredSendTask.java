package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.model.conversation.Conversations.ChatMessage;

/**
 * Sends a message directly, without the connection checks of SendTask
 */
class DeferredSendTask implements Runnable {

	final SocketService service;
	
	final ChatMessage item;
	final String tag;
	final boolean replace;
	
	DeferredSendTask(SocketService service, ChatMessage item, String tag, boolean replace){
		this.service = service;
		this.item = item;
		this.tag = tag;
		this.replace = replace;
	}
	
	@Override
	public void run() {
		// No lock and no readiness check. The caller must make sure the client can send when this
		// runs.
		service.sendMessage(item, tag, replace);
	}
	
}
