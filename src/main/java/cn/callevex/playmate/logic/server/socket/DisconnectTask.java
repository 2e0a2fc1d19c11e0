/*
 * Closes the current socket client if one exists, then asks the service to activate a socket
 * again.
 */
package cn.callevex.playmate.logic.server.socket;

class DisconnectTask implements Runnable{
	
	final SocketService service;
	DisconnectTask(SocketService service){
		this.service = service;
	}
	@Override
	public void run() {
		if(null != service.socketClient) {
			service.socketClient.disconnect();
		}
		
		service.activateSocket();
	}
}
