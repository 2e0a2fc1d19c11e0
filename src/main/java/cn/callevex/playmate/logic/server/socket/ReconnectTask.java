/*
 * Checks isConnected up to 50 times, sleeping 5 s between checks, and returns at the first true.
 * After about 250 s without a connection it logs once and stops.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.util.LogUtils;

class ReconnectTask implements Runnable{
	
	final SocketService service;
	
	ReconnectTask(SocketService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		for (int i = 0; i < 50; i++) {
			if (this.service.isConnected()) {
				return;
			}
			
			LogUtils.logError("连接失败, 10s后重试, 当前次数: " + i + " ;剩余次数: " + (50 - i));
			try {
				Thread.sleep(5*1000);
			} catch (InterruptedException e) {
			}
		}

		LogUtils.logError("重连失败, 停止链接, 等待网络恢复通知.");
	}
}
