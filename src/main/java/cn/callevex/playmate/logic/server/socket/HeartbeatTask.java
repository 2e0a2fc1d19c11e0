/*
 * Sends one ping to the server while holding the service lock, but only when the client reports
 * ready. If the client is not ready or the send returns false, it reposts itself on the socket
 * thread to try again after 15 s.
 */
package cn.callevex.playmate.logic.server.socket;

import org.json.JSONException;

import cn.callevex.playmate.model.message.MessageFactory;
import cn.callevex.playmate.model.message.PingMessage;
import cn.callevex.playmate.util.LogUtils;

// Handle heartbeat
class HeartbeatTask implements Runnable{
	
	final SocketService service;
	
	HeartbeatTask(SocketService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		synchronized (service.lock) {
			if (service.socketClient.isReady()) {
				try {
					final PingMessage ping = MessageFactory.createPingMessage();
					final boolean ret = service.socketClient.send(ping);
					if (!ret) {
						// A successful send posts nothing further, and a thrown exception ends
						// without a retry because both catch blocks only log.
						SocketThread.getInstance().postDelayed(this, 15 * 1000);
						LogUtils.logError("#1send ping to server error----------");
					}else{
						LogUtils.logError("send ping to server----------");
					}
				} catch (JSONException e) {
					LogUtils.logError(e.getMessage());
				} catch (Exception e) {
					LogUtils.logError(e.getMessage());
				}
			} else {
				SocketThread.getInstance().postDelayed(this, 15 * 1000);
				LogUtils.logError("#2send ping to server error----------");
			}
		}
	}
}
