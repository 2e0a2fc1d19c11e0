/*
 * Turns one length-stripped frame into a typed message. It reads a 2-byte body size, decodes that
 * many bytes as UTF-8 JSON, picks a parser by the JSON "type" field, stamps the "time" field and
 * emits the result. Any failure along the way is logged, and the frame yields no message; unknown
 * types are dropped the same way.
 */
package cn.callevex.playmate.logic.server.socket;

import cn.callevex.playmate.model.message.BaseMessage;
import cn.callevex.playmate.model.message.ContentMessage;
import cn.callevex.playmate.model.message.MediaMessage;
import cn.callevex.playmate.model.message.OptionMessage;
import cn.callevex.playmate.model.message.ResultMessage;
import cn.callevex.playmate.model.message.SystemMessage;
import cn.callevex.playmate.model.message.TextMessage;
import cn.callevex.playmate.model.message.CardMessage;
import cn.callevex.playmate.util.DateUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.json.JSONObject;

import static cn.callevex.playmate.util.LogUtils.logError;
import static cn.callevex.playmate.util.LogUtils.logInfo;

public class MessageDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        try {
            BaseMessage baseMessage = new BaseMessage();
            baseMessage.size = in.readShort();

            // readShort is signed, so the mask maps it into 0..65535; a stored -1 gives a
            // 65535-byte buffer. If fewer bytes remain, readBytes throws and the catch below drops
            // the message.
            byte[] req = new byte[baseMessage.size & 0xFFFF];
            in.readBytes(req);
            String body = new String(req,"utf-8");

            // check json format is correct.
            JSONObject jsonInfo = new JSONObject(body);

            // getInt throws when "type" is missing or not numeric, which also ends in the catch.
            baseMessage.type = jsonInfo.getInt("type");
            baseMessage.setJson(jsonInfo);

            logError(jsonInfo.toString());

            switch (baseMessage.type) {
                case 1:
                     baseMessage = ContentMessage.parse(baseMessage);
                    break;

                case 4:
                case 5:
                    baseMessage = OptionMessage.parse(baseMessage);
                    break;

                case 7:
                    baseMessage = ResultMessage.parse(baseMessage);
                    break;

                case 8:
                case 12:
                    baseMessage = MediaMessage.parse(baseMessage);
                    break;

                case 9:
                    baseMessage = SystemMessage.parse(baseMessage);
                    break;

                case 10:
                case 11:
                    baseMessage = TextMessage.parse(baseMessage);
                    break;

                case 15:
                    baseMessage = CardMessage.parse(baseMessage);
                    break;

                // unknown message, just throw.
                default:
                    logError("Unknown msg type, throw it.");
                    // Returning here skips the time stamp and the add, so later handlers never see
                    // this message.
                    return;
            }

            // Set after the switch because each parse call returns the object that is emitted; a
            // missing "time" throws and drops the message.
            baseMessage.time = jsonInfo.getLong("time");
            logError("MSG TIME: "+ DateUtils.formatRelativeDate(baseMessage.time));

            out.add(baseMessage);
        } catch (Exception e) {
            logInfo(e.getMessage());
        }
    }
}
