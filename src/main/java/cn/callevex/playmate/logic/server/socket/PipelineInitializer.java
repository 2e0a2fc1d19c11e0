/*
 * Builds each client channel's pipeline. Inbound bytes are split on a 4-byte length prefix,
 * decoded into messages, watched for idleness and passed on to ConnectionHandler; outbound
 * messages are encoded and get a 4-byte length prepended.
 */
package cn.callevex.playmate.logic.server.socket;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.timeout.IdleStateHandler;

class PipelineInitializer extends ChannelInitializer {
    // a frame carries one message: a 2-byte size followed by at most 0xFFFF body bytes
    private static final int MAX_FRAME_LENGTH = 2 + 0xFFFF;

    final SocketClient client;

    PipelineInitializer(SocketClient socketClient) {
        super();
        client = socketClient;
    }

    protected void initPipeline(SocketChannel pipeline) {
        //消息长度解析
        pipeline.pipeline().addLast("frameDecoder",new LengthFieldBasedFrameDecoder(MAX_FRAME_LENGTH, 0, 4, 0, 4));
        //消息长度编码
        pipeline.pipeline().addLast("frameEncoder",new LengthFieldPrepender(4));
        pipeline.pipeline().addLast("de", new MessageDecoder());
        // Outbound handlers run from the tail, so this encoder's bytes then pass through
        // frameEncoder.
        pipeline.pipeline().addLast("en", new MessageEncoder());
        //心跳检测
        pipeline.pipeline().addLast("hi", new IdleStateHandler(0,0,30));
        pipeline.pipeline().addLast("ok", new ConnectionHandler(client));
    }

    @Override
    protected void initChannel(Channel channel) {
        // The cast holds because SocketClient's Bootstrap uses NioSocketChannel.
        initPipeline((SocketChannel) channel);
    }
}
