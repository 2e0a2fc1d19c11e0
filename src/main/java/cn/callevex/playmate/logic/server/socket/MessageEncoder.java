/*
 * Writes each outbound BaseMessage as a 2-byte size followed by its toBytes() payload, the layout
 * MessageDecoder reads back; PipelineInitializer's prepender then adds the outer 4-byte length.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.model.message.BaseMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.io.UnsupportedEncodingException;

import static cn.callevex.playmate.util.LogUtils.logError;

public class MessageEncoder extends MessageToByteEncoder{

    protected void writeMessage(ChannelHandlerContext channelHandlerContext, BaseMessage msg, ByteBuf out) throws UnsupportedEncodingException {
        logError("send a "+ msg.size +"B length message: "+ msg.json);
        // writeShort keeps only the low 16 bits, so size has to match the payload length and stay
        // within 65535.
        out.writeShort(msg.size);
        out.writeBytes(msg.toBytes());
    }

    @Override
    protected void encode(ChannelHandlerContext channelHandlerContext, Object o, ByteBuf byteBuf) throws UnsupportedEncodingException {
        // Every outbound object is cast, so only BaseMessage instances can be written on this
        // channel.
        BaseMessage baseMessage = (BaseMessage) o;
        writeMessage(channelHandlerContext, baseMessage, byteBuf);
    }
}
