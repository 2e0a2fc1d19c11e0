package cn.callevex.playmate.logic.server.socket;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.ReferenceCountUtil;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;

/**
 * Netty handler for one SocketClient. Inbound messages and connection events are not handled here;
 * they are passed to MessageDispatcher under codes 5000 to 5003.
 */
public class ConnectionHandler extends SimpleChannelInboundHandler<Object> {
	
	/**
	 * 当前连接socket最后的活跃时间 default 0
	 */
	private long lastActiveTime = 0L;
	
	private SocketClient client = null;
	
	public ConnectionHandler(SocketClient client){
		this.client = client;
		this.lastActiveTime = System.currentTimeMillis();
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		LogUtils.logError("---------重连了---------");
		// A close counts as a drop (5001) only for the client's current channel while it is not marked
		// disconnected; a channel the client closed itself, even after a new one connected, is only logged.
		if(!client.isDisconnected() && ctx.channel() == client.channel){
			// closed without a local disconnect
			MessageDispatcher.sendEmpty(5001);
		}else{
			LogUtils.logError("---------主动关闭无需处理---------");
		}
	}
	
	@Override
	protected void channelRead0(ChannelHandlerContext arg0, Object msg) {
		lastActiveTime = System.currentTimeMillis();
		MessageDispatcher.sendMessageWithData(5000, msg);
		
		ReferenceCountUtil.release(msg);
	}
	
	@Override
	public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
		super.channelWritabilityChanged(ctx);
		LogUtils.logError("---------写能力有变化----------");
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		super.exceptionCaught(ctx, cause);
		LogUtils.logError("---------出现异常了----------\n" + cause.getMessage());
	}
	
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
		if (evt instanceof IdleStateEvent) {
			IdleStateEvent e = (IdleStateEvent) evt;
			LogUtils.logError("IdleStateEvent: State" + e.state());
			switch (e.state()) {
			case ALL_IDLE:
				// Only ALL_IDLE events act. Idle time is measured from construction, the last read
				// or the last dispatch below. For example, 60 s sends nothing, 100 s
				// sends 5003 and 300 s sends 5002.
				long idleTime = System.currentTimeMillis() - lastActiveTime;
				if (idleTime > 72000) {
					if (idleTime < 240000){
						MessageDispatcher.sendEmpty(5003);
					}else{
						MessageDispatcher.sendEmpty(5002);
					}
					
					// Resetting here means another 72 s of idle events must pass before the next
					// code is sent.
					lastActiveTime = System.currentTimeMillis();
				}
				break;
			default:
				break;
			}
		}else{
			LogUtils.logError("Event-->" + evt);
		}

	}
	
}
