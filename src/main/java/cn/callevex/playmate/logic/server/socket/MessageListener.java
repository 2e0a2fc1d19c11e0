/*
 * Dispatcher callback that drops anything that is not a BaseMessage, null included. It posts the
 * rest to the socket thread, where MessageTask hands each one to the service.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.message.BaseMessage;

class MessageListener extends MessageDispatcher.MessageAdapter{
	final SocketService service;
	
	MessageListener(SocketService service) {
		this.service = service;
	}
	
	@Override
	public void onMessage(int what, int arg1, int arg2, Object obj) {
		if (obj instanceof BaseMessage == false) return;
		
		SocketThread.getInstance().post(new MessageTask(this, obj));
	}
}
