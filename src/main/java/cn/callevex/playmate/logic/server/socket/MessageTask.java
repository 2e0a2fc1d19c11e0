/*
 * Runs on the socket thread and passes one message to the service of the listener that posted it.
 * The cast relies on that listener's BaseMessage check.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.model.message.BaseMessage;

class MessageTask implements Runnable{
	final MessageListener outer;
	final Object message;
	
	MessageTask(MessageListener outer,Object message){
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void run() {
		outer.service.handleMessage((BaseMessage) message);
	}
}
