/*
 * Dispatcher callback that ignores the message arguments and asks the socket service to sync
 * contacts on each delivery.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class ReconnectListener extends MessageDispatcher.MessageAdapter {
	
	final SocketService service;
	
	ReconnectListener(SocketService service) {
		this.service = service;
	}
	
	@Override
	public void onMessage(int what, int arg1, int arg2, Object obj) {
		service.syncContacts();
	}
}
