/*
 * Keeps a single Netty TCP connection to the configured message host. connect resolves the host,
 * opens a channel set up by PipelineInitializer and stores it in channel; connectWithToken follows
 * a successful connect with a sync message carrying the session token and the last message time.
 * send, isReady and disconnect all work from that field, which is null until a connect succeeds
 * and again after a failed connect or a disconnect. The disconnected flag is raised only by
 * disconnect and cleared only by a successful connectWithToken.
 */
package cn.callevex.playmate.logic.server.socket;

import android.text.TextUtils;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.message.BaseMessage;
import cn.callevex.playmate.model.message.MessageFactory;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import org.json.JSONException;

import static cn.callevex.playmate.util.LogUtils.logError;

public class SocketClient {

    SocketChannel channel;

    private int port = ApiUrls.defaultPort;
    private String host = ApiUrls.messageHost;

    private boolean disconnected = false;

    private EventLoopGroup eventLoopGroup;

    private boolean connectDefault() {
        EventLoopGroup group;
        // Reuses the existing channel's event loop when there is one; otherwise it reuses
        // eventLoopGroup, creating a new NioEventLoopGroup if none was made yet or the old one is
        // shutting down.
        if(channel == null || channel.eventLoop() == null) {
            if(eventLoopGroup == null || eventLoopGroup.isShuttingDown())
                eventLoopGroup = new NioEventLoopGroup();
            group = eventLoopGroup;
        } else
            group = channel.eventLoop();
        return connect(group);
    }

    public boolean connectWithToken() throws InterruptedException {
        logError("Socket Connection Starting...");
        if(connectDefault()) {
            logError("Socket Connection Success.");
            // Cleared only here, so after disconnect isReady stays false until a full reconnect.
            disconnected = false;

            try {
                String session = AccountManager.getSessionToken(PlaymateApp.getInstance());
                // With no stored session the sync is skipped and the call still returns true; the
                // time sent is the one SocketService.updateServerTime stores.
                if(!TextUtils.isEmpty(session)) {
                    long time = SharedPrefs.getLastMessageTime(PlaymateApp.getInstance());
                    final BaseMessage syncMessage = MessageFactory.createSyncMessage(session, time);
                    send(syncMessage);
                }
                return true;
            } catch (JSONException e) {
                logError(e.getMessage());
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean connect(EventLoopGroup group) {
        InetAddress address;
        try {
            // An unknown host returns false before channel is touched.
            address = InetAddress.getByName(host);
            logError(address.toString());
        } catch (UnknownHostException e) {
            logError(e.getMessage());
            return false;
        }

        Bootstrap bootstrap = new Bootstrap();
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.group(group);
        bootstrap.remoteAddress(address, port);
        bootstrap.handler(new PipelineInitializer(this));

        try {
            // sync blocks the caller until the connect finishes and rethrows a connect failure
            // into the catch; every failure path ends by setting channel to null.
            ChannelFuture future = bootstrap.connect(new InetSocketAddress(address, port)).sync();
            if (future.isSuccess()) {
                channel = (SocketChannel) future.channel();
                logError("connect server 成功---------");
                return true;
            } else {
                logError("connect server 失败---------");
            }
        } catch (Exception e) {
            logError("无法连接--------- "+ e.getMessage());
        }
        channel = null;
        return false;
    }

    public boolean send(Object msg) throws InterruptedException {
        if (channel == null) {
            return false;
        }
        channel.flush();
        ChannelFuture future = channel.writeAndFlush(msg);
        // Blocks until the write completes, so the result tells whether it succeeded; an
        // interrupted wait throws InterruptedException to the caller.
        future.sync();
        return future.isSuccess();
    }

    public boolean isReady() {
        // all the state check here
        if(channel == null) {
            logError("mSocketChannel == null.");
            return false;
        } else if(disconnected) {
            return false;
        } else {
            boolean isActive = channel.isActive();
            boolean isOpen = channel.isOpen();
            // Only writability decides the result; isActive and isOpen are just logged.
            boolean isReady = channel != null && channel.isWritable();
            logError("isActive: " + isActive
                    + "; isOpen: " + isOpen + "; isReady: " + isReady);
            return isReady;
        }
    }

    public boolean disconnect() {
        if (channel != null) {
            disconnected = true;
            channel.flush();
            // close is not awaited, and true is returned whether or not a channel existed.
            channel.close();
            channel = null;
            logError("disconnect server ---------");
        }
        return true;
    }

    public boolean isDisconnected() {
        return disconnected;
    }
}
