/*
 * Dispatcher callback that ignores the message arguments and asks the socket service to refresh
 * its data on each delivery.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class ShutdownListener extends MessageDispatcher.MessageAdapter{
	final SocketService service;
	
	ShutdownListener(SocketService service) {
		this.service = service;
	}
	
	@Override
	public void onMessage(int what, int arg1, int arg2, Object obj) {
		service.refreshData();
	}
}
