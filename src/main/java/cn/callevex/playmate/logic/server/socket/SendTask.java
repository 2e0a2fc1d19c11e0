/*
 * Takes the service lock and calls isConnected, ignoring its result. It then sends the message
 * through trySendMessage if the client is ready; if not, it broadcasts status 2 for the message.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.model.conversation.Conversations.Message2;

class SendTask implements Runnable{
	
	final SocketService service;
	
	final Message2 item;
	final String tag;
	final boolean replace;
	
	SendTask(SocketService service, Message2 item, String tag, boolean replace){
		this.service = service;
		this.item = item;
		this.tag = tag;
		this.replace = replace;
	}
	
	@Override
	public void run() {
		synchronized (service.lock) {
			service.isConnected();
			
			if (!service.socketClient.isReady()) {
				service.broadcastStatus(item, 2);
			} else {
				service.trySendMessage(item, tag, replace);
			}
		}
	}
}
