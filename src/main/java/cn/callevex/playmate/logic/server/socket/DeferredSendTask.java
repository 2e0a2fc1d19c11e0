/*
 * Holds one message with its tag and replace flag until run on whichever thread it is posted to.
 * It then passes all three unchanged to the service's trySendMessage, without taking the service
 * lock.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.model.conversation.Conversations.Message2;

/**
 * Sends a message directly, without the connection checks of SendTask
 */
class DeferredSendTask implements Runnable {

	final SocketService service;
	
	final Message2 item;
	final String tag;
	final boolean replace;
	
	DeferredSendTask(SocketService service, Message2 item, String tag, boolean replace){
		this.service = service;
		this.item = item;
		this.tag = tag;
		this.replace = replace;
	}
	
	@Override
	public void run() {
		service.trySendMessage(item, tag, replace);
	}
	
}
