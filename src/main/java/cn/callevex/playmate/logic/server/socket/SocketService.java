/*
 * An Android service that owns one SocketClient and turns socket traffic into app state. Start
 * commands carry actions that send a conversation message, activate the socket or replace the
 * session token, and socket work is queued as tasks on SocketThread. handleMessage maps each
 * decoded message type to a conversation thread, hands it to MessageSender and advances the saved
 * last-message time; it then broadcasts the message, adding a notification when the app is in the
 * background. isConnected serializes connect attempts through lock, and trySendMessage reports
 * each outgoing message's result with broadcastStatus.
 */
package cn.callevex.playmate.logic.server.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cn.talrolor.api.oauth.AccessToken;
import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.NotificationHelper;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.chat.ConversationCache;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.message.BaseMessage;
import cn.callevex.playmate.model.message.CardMessage;
import cn.callevex.playmate.model.message.ContentMessage;
import cn.callevex.playmate.model.message.MediaMessage;
import cn.callevex.playmate.model.message.MessageFactory;
import cn.callevex.playmate.model.message.OptionMessage;
import cn.callevex.playmate.model.message.ResultMessage;
import cn.callevex.playmate.model.message.SystemMessage;
import cn.callevex.playmate.model.message.TextMessage;
import cn.callevex.playmate.ui.activity.FlashScreenActivity;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.util.ToastUtils;

import java.io.Serializable;

import org.json.JSONException;

import static cn.callevex.playmate.util.LogUtils.logError;
import static cn.callevex.playmate.util.LogUtils.logInfo;

public class SocketService extends Service {

    SocketClient socketClient = new SocketClient();

    final Object lock = new Object();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system delivers when it restarts a sticky service, so no
        // action is dispatched.
        if(intent == null) {
            logError("The socket service is killed by system. Restart now!");
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        logError("Socket Service Action: " + action);
        try {
            if("socket.service.send".equals(action)) {
                Serializable s = intent.getSerializableExtra("key.message");
                String uid = intent.getStringExtra("key.uid");
                boolean isLocked = intent.getBooleanExtra("key.is.locked", false);
                if(s != null) {
                    sendMessage((Conversations.Message2)s, uid, isLocked);
                }

            } else if("socket.service.active".equals(action)) {

                activateSocket();

            } else if("socket.service.token.refresh".equals(action)) {

                NotificationHelper.cancelAllNotifications(this);
                AccessToken token = (AccessToken) intent.getSerializableExtra("token");
                if (token != null) {
                    AccountManager.saveSession(this, token);
                } else {
                    // The explicit cast picks the AccessToken overload, so a refresh without a
                    // token clears the stored session.
                    AccountManager.saveSession(this, (AccessToken) null);
                }
                refreshData();

            }
        } catch (Exception e) {
            logInfo(e.getMessage());
        }

        // 1 is Service.START_STICKY, so the system recreates the service after killing it and
        // delivers the null intent handled above.
        return 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The connect is only queued here; the four dispatcher listeners are tied to this service
        // and removed together in onDestroy.
        activateSocket();

        MessageDispatcher.addListener(5000, SocketService.this, new MessageListener(SocketService.this));
        MessageDispatcher.addListener(5001, SocketService.this, new DisconnectListener(SocketService.this));
        MessageDispatcher.addListener(5003, SocketService.this, new ReconnectListener(SocketService.this));
        MessageDispatcher.addListener(5002, SocketService.this, new ShutdownListener(SocketService.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MessageDispatcher.removeAllListeners(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void pushNotification(final Conversations.Message2 msg, final Conversations.SpecialThread session, boolean isLifeNotification) {
        Bundle options;

        // Quiet hours: with do-not-disturb on and the current time in the 23-to-8 range DateUtils
        // checks, nothing is tracked or shown.
        if (SharedPrefs.isDoNotDisturb(this)
                && DateUtils.isHourInRange(System.currentTimeMillis(), 23, 8))
            return;

        // The push is counted in Analytics before the per-thread preference is checked, so
        // suppressed LIKE, HI and ordinary pushes are still counted; ASSISTANT has no preference
        // check and always goes on.
        if(Conversations.LIKE.id2.equals(session.id2)) {
            Analytics.trackPushStat(this, msg.person, "喜欢消息推送");
            if(!SharedPrefs.isBeLiked(this)) {
                return;
            }
        } else if(Conversations.HI.id2.equals(session.id2)) {
            Analytics.trackPushStat(this, msg.person, "打招呼消息推送");
            if(!SharedPrefs.isBeHi(this)) {
                return;
            }
        } else if(Conversations.ASSISTANT.id2.equals(session.id2)) {
            Analytics.trackPushStat(this, msg.person, "系统消息推送");
        } else {
            Analytics.trackPushStat(this, msg.person, "普通消息推送");
            if(!SharedPrefs.isMessageStatus(this)) {
                return;
            }
        }

        // Only callers passing true get MessageDetailActivity arguments for the thread; the others
        // get an empty bundle, which still receives the jump flag 1.
        if(isLifeNotification)
            options = MessageDetailActivity.buildArguments(-1L, session);
        else
            options = new Bundle();

        final Bundle extras = options;

        final Intent intent = new Intent(this, FlashScreenActivity.class);
        if(extras != null) {
            extras.putInt("notification.jump", 1);
            intent.putExtras(extras);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int count = MessageDBManager.getInstance().getUnreadCount(msg.threadId);
        final String p;
        // With more than one unread message the text gets a count prefix, e.g. 3 unread gives
        // "[3条]" before the body.
        if(count > 1) {
            p = "[" + count + "条]" + msg.getBodyString(this);
        } else {
            p = msg.getBodyString(PlaymateApp.getInstance());
        }
        SocketThread.getInstance().post(new NotifyTask(this, session, intent, msg, p));
    }

    // perform actions based on type.
    void handleMessage(BaseMessage m) {
        // save message to DB, and send them to screen.
        if (m instanceof ContentMessage) {

            // The first matching instanceof branch handles the message, and a message that matches
            // none is ignored. For content, format 1 becomes a text message and 3 an image with
            // full and thumbnail URLs, a fallback keeps its raw JSON, and any other format is
            // dropped before the time is saved.
            ContentMessage cm = (ContentMessage) m;

            final Conversations.SpecialThread session = findOrCreateSession(cm.from);
            Conversations.Message2 hm = null;
            if (cm.format == 1) {
                hm = cn.callevex.playmate.model.conversation.MessageFactory.createReadOutgoing(session.id2, cm.text);
            } else if (cm.format == 3) {
                hm = cn.callevex.playmate.model.conversation.MessageFactory.createReadImageMessage(session.id2, cm.fileUrl, cm.thumbnailUrl);
            } else if (m instanceof ContentMessage.FallbackMessage) {
                ContentMessage.FallbackMessage m2 = (ContentMessage.FallbackMessage) m;
                hm = cn.callevex.playmate.model.conversation.MessageFactory.createReadUnsupportedMessage(session.id2, m2.json.toString());
            } else {
                return;
            }
            hm.date = m.time;
            logError("-------CM Date: "+ cm.time +"-------");
            MessageSender.getInstance().sendToUid(hm, session.id2);
            updateServerTime(m.time);
            // Content and option messages ask for detail-screen arguments in the notification; the
            // LIKE, INVITATION and HI branches pass false.
            broadcastReceived(hm, session, true);

        } else if (m instanceof MediaMessage) {
            MediaMessage dm = (MediaMessage) m;
            // The sender id is passed as a decimal string, and the message always goes to the LIKE
            // thread.
            final Conversations.Message2 message = MessageSender.getInstance().sendSecretAdmirerMessage(dm.from + "", dm.type, m.time);
            updateServerTime(m.time);
            broadcastReceived(message, Conversations.LIKE, false);

        } else if (m instanceof OptionMessage) {
            // record system message
            OptionMessage sm = (OptionMessage) m;
            // A null result means a message with this id was already recorded, so nothing is
            // broadcast; this branch never advances the saved time.
            final Conversations.Message2 msg = MessageSender.getInstance().sendMessageOnce(sm.text, sm.id, sm.type, m.time);
            if(msg != null) {
                broadcastReceived(msg, Conversations.ASSISTANT, true);
            } else {
                logError("System Msg is already existing. ID: "+ sm.id);
            }

        } else if (m instanceof TextMessage) {

            TextMessage im = (TextMessage) m;

            // Called only to make sure a thread exists for the sender; the message itself goes to
            // INVITATION.
            findOrCreateSession(im.from);
            final Conversations.Message2 msg = MessageSender.getInstance().sendInviteMessage(im.from + "", im.type, m.time);
            updateServerTime(m.time);
            broadcastReceived(msg, Conversations.INVITATION, false);

        } else if (m instanceof SystemMessage) {
            SystemMessage cem = (SystemMessage) m;
            findOrCreateSession(cem.from);
            final Conversations.Message2 msg = MessageSender.getInstance().sendGreetingMessage(cem.from + "", m.time);
            updateServerTime(m.time);
            broadcastReceived(msg, Conversations.HI, false);

        } else if (m instanceof ResultMessage) {

            ResultMessage rm = (ResultMessage) m;
            // Result type 4 only makes sure a thread exists for the id in content, type 2 clears
            // the login, and other result types do nothing.
            if(rm.resultType == 4) {
                findOrCreateSession(rm.content);
            } else if(rm.resultType == 2) {
                handleLoginElsewhere();
            }

        } else if (m instanceof CardMessage) {
            CardMessage cm = (CardMessage) m;
            showNotification(cm);
        }
    }

    /**
     * Returns the stored user when the database has one. Otherwise it builds a thread with only
     * id2 set (uid 42 gives "42"), puts it in ConversationCache and returns it without writing to
     * the database here.
     */
    private Conversations.SpecialThread findOrCreateSession(long uid) {
        final Conversations.SpecialThread t = new Conversations.SpecialThread();
        t.id2 = uid + "";

        final Conversations.SpecialThread user = MessageDBManager.getInstance().getUser(t.id2);
        if (user == null) {
            ConversationCache.getInstance().putConversation(t);
            return t;
        }

        return user;
    }

    final void activateSocket() {
        // These three helpers only queue a task on SocketThread and return at once.
        SocketThread.getInstance().post(new ReconnectTask(this));
    }

    final void refreshData() {
        SocketThread.getInstance().post(new DisconnectTask(this));
    }

    final void syncContacts() {
        SocketThread.getInstance().post(new HeartbeatTask(this));
    }

    final void broadcastStatus(Conversations.Message2 msg, int code) {
        // In this class code 0 means sent and 2 failed; the status is stored through MessageSender
        // before the broadcast with signal 1001.
        MessageSender.getInstance().setStatus(msg, code, false);
        final Intent i;
        i = new Intent("cn.callevex.playmate.Socket.Status.Changed");
        i.putExtra("socket.signal", 1001);
        i.putExtra("socket.message", msg);
        sendBroadcast(i);
    }
    private void broadcastReceived(Conversations.Message2 msg, Conversations.SpecialThread session, boolean pushNotify) {
        // The notification appears only while the app is in the background, but the in-app
        // broadcast with signal 1000 always goes out.
        if(CameraUtils.isAppInBackground(this)) {
            pushNotification(msg, session, pushNotify);
        }
        final Intent i;
        i = new Intent("cn.callevex.playmate.Socket.Receive.New");
        i.putExtra("socket.signal", 1000);
        i.putExtra("socket.message", msg);
        sendBroadcast(i);
    }

    final boolean isConnected() {
        // The lock stops concurrent callers from connecting in parallel: the first one connects,
        // and a later one finds the ready channel if that connect worked. Exceptions and Errors
        // alike just yield false.
        synchronized (lock) {
            if (socketClient.isReady())
                return true;

            boolean ok = false;
            try {
                ok = socketClient.connectWithToken();
            } catch (Exception e) {
                logInfo(e.getMessage());
            } catch (Error e) {
                logInfo(e.getMessage());
            }
            return ok;
        }
    }

    void sendMessage(Conversations.Message2 msg, String uid, boolean isLocked) {
        // When the socket is not ready, the send goes to SendTask after 5000 ms; otherwise
        // DeferredSendTask is queued at once.
        if (!socketClient.isReady()) {
            SocketThread.getInstance().postDelayed(
                    new SendTask(SocketService.this, msg, uid, isLocked), 5000L);
            return;
        }
        SocketThread.getInstance().post(
                new DeferredSendTask(SocketService.this, msg, uid, isLocked));
    }

    void trySendMessage(final Conversations.Message2 msg, String uid, boolean isLocked) {
        // Daily quota: with no count left and the last update today, a locked message fails with
        // status 2 and a toast. If the count is used up but was last updated on an earlier day, it
        // is reset to 10 and sending goes on. A positive count or an unlocked message goes
        // through, and this method never lowers the count.
        int retryCount = SharedPrefs.getRetryCount(this);
        if(retryCount <= 0) {
            final long updateTime = SharedPrefs.getRetryUpdateTime(this);
            if(DateUtils.isToday(updateTime)) {
                if(isLocked) {
                    broadcastStatus(msg, 2);
                    ToastUtils.show("您今天的免费发送次数已经用完");
                    return;
                }
            } else {
                // reset status.
                setUnreadCount(10);
            }
        } else {
            logInfo("今天的免费次数: "+ SharedPrefs.getRetryCount(this));
        }

        String myUid = AccountManager.getUserId(PlaymateApp.getInstance());
        // without the current user's uid no message can be sent.
        if(TextUtils.isEmpty(myUid)) {
            broadcastStatus(msg, 2);
            return;
        }

        // Both ids must be decimal numbers; parseLong throws NumberFormatException otherwise, and
        // nothing in this method catches it.
        final long fromUid = Long.parseLong(myUid);
        final long toUid = Long.parseLong(uid);

        boolean isSuccess;

        ContentMessage cm = null;
        try {
            // Type 0 sends the body as text and type 1 a file built from thumbnailUrl and
            // extraData. Any other type, or a JSONException while building, leaves cm null and
            // fails the message with status 2.
            if(msg.type == 0) {
                cm = MessageFactory.createTextMessage(fromUid, toUid, msg.body);
            }else if(msg.type == 1) {
                cm = MessageFactory.createFileMessage(fromUid, toUid, msg.thumbnailUrl, msg.extraData);
            }
        } catch (JSONException e) {
            logError(e.getMessage());
        }

        if(cm == null) {
            broadcastStatus(msg, 2);

        } else {
            // prepare to send this message.
            try {
                // send blocks until the write finishes; a missing channel, a failed write or an
                // exception all end in status 2.
                isSuccess = socketClient.send(cm);
                if(isSuccess) {
                    broadcastStatus(msg, 0);
                } else {
                    broadcastStatus(msg, 2);
                }
            } catch (Exception e) {
                logError(e.getMessage());
                broadcastStatus(msg, 2);
            }
        }
    }

    private void handleLoginElsewhere() {
        // Does nothing unless logged in; otherwise the session is cleared before signal 1014 is
        // broadcast.
        if(AccountManager.isLoggedIn(this)) {
            // reset user information.
            AccountManager.saveSession(this, (AccessToken) null);

            final Intent i;
            i = new Intent("cn.callevex.playmate.Socket.Login.On.Other.Device");
            i.putExtra("socket.signal", 1014);
            sendBroadcast(i);
        }

    }

    private void setUnreadCount(int count) {
        // Writes the value into the retry count, the quota that trySendMessage checks.
        SharedPrefs.setRetryCount(this, count);
    }

    private void showNotification(CardMessage cm) {
        final Intent i = new Intent(this, FlashScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final Bundle extras = new Bundle();
        extras.putInt("notification.jump", 2);
        extras.putString("url", cm.url);
        i.putExtras(extras);

        // With an empty or "0" icon URL the notification is shown directly, its id taken from the
        // current time in seconds; otherwise ImageNotifyTask builds it on SocketThread.
        if(TextUtils.isEmpty(cm.iconUrl) || "0".equals(cm.iconUrl))
            NotificationHelper.showSimpleNotification(this
                    , i
                    , (int) (System.currentTimeMillis() / 1000)
                    , null
                    , cm.title
                    , cm.subTitle);
        else
            SocketThread.getInstance().post(new ImageNotifyTask(SocketService.this, cm, i));
    }

    private void updateServerTime(long time) {
        final long d = SharedPrefs.getLastMessageTime(this);
        logError("Old time: "+ d + " ||  New time: "+ time);
        // The stored time only moves forward: with 1000 stored, 900 is ignored and 1200 replaces
        // it. This is the time connectWithToken later sends in its sync message.
        if(time > d)
            SharedPrefs.setLastMessageTime(this, time);
    }

}
