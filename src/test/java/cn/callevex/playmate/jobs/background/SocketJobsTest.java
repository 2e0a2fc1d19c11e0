package cn.callevex.playmate.jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.chat.ConversationCache;
import cn.callevex.playmate.ui.activity.mine.Session;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** J84, J85, J87: the chat socket service as the app starts and feeds it, against the stand-in socket server. */
@RunWith(RobolectricTestRunner.class)
public class SocketJobsTest {
    Application app;
    @Before
    public void setUp() throws Exception {
        app = AppDriver.reset();
        StubServer.start();
    }


    /** The server's live connection of this user, or null. */
    static Object connection(long uid) {
        try {
            Field online = StubServer.class.getDeclaredField("online");
            online.setAccessible(true);
            synchronized (StubServer.class) {
                return ((Map<?, ?>) online.get(null)).get(uid);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** J84: when the connection drops (not closed by the app) the service connects again and logs in with SYNC. */
    @Test
    public void droppedConnectionComesBack() throws Exception {
        long uid = Session.login("13700000841", "secret1").uid;
        AppDriver.await("online", () -> connection(uid) != null);

        Object dropped = connection(uid);
        Field socket = dropped.getClass().getDeclaredField("socket");
        socket.setAccessible(true);
        ((Socket) socket.get(dropped)).close(); // the server side goes away
        AppDriver.await("online again", () -> connection(uid) != null && connection(uid) != dropped);
    }

    /** J84, J92: the messages waiting at the server arrive once each at login; the next account on this phone gets its own. */
    @Test
    public void waitingMessagesArriveOncePerAccount() throws Exception {
        long peer = Session.register("13700000860", "secret1");
        long first = Session.register("13700000861", "secret1"), second = Session.register("13700000862", "secret1");
        for (long to : new long[]{second, second, second, first, first}) { // the second account's are older
            StubServer.push(to, new JSONObject().put("type", 1).put("from", peer).put("to", to).put("format", 1).put("text", "hi"));
        }
        MessageDBManager db = MessageDBManager.getInstance();
        Callable<Integer> stored = () -> db.hasThread("" + peer) ? db.getMessages(db.getThreadIdByRecipients("" + peer), true).size() : 0;

        AppDriver.socketSettled(); // the socket the app started is connected, not yet logged in
        cn.callevex.playmate.logic.AccountManager.getInstance().verifyLogin("13700000861", "secret1", null);
        AppDriver.await("2 arrived", () -> stored.call() == 2);
        Object online = connection(first);
        for (int i = 0; i < 10; i++) { // the old connection's close is no drop: nothing reconnects and syncs them again
            AppDriver.runServices();
            AppDriver.idle(500);
            Thread.sleep(100);
        }
        assertTrue(online == connection(first));
        assertEquals(2, (int) stored.call());
        assertEquals(2, db.getThread(db.getThreadIdByRecipients("" + peer)).unreadCount);

        cn.callevex.playmate.logic.AccountManager.getInstance().verifyLogin("13700000862", "secret1", null);
        AppDriver.await("the second account's 3 arrived", () -> stored.call() == 3);
    }

    /** J85: the session goes to the socket after login (the user comes online) and the emptied one after logout (offline). */
    @Test
    public void sessionHandedToSocket() throws Exception {
        long uid = Session.login("13700000851", "secret1").uid;
        AppDriver.await("online after login", () -> connection(uid) != null);

        cn.callevex.playmate.logic.AccountManager.getInstance().logoutOnServer(Robolectric.buildActivity(Activity.class).setup().get());
        AppDriver.await("offline after logout", () -> connection(uid) == null);
        assertFalse(AccountManager.isLoggedIn(app));
    }

    /** J87: the server asks the app to create a contact (type 7, result_type 4): it is stored and named from its profile. */
    @Test
    public void serverRequestedContactIsStored() throws Exception {
        long peer = Session.register("13700000872", "secret1");
        String token = Session.get("/oauth/access_token?username=13700000872&password=secret1").getJSONObject("ext").getString("access_token");
        Session.get("/api/v1/playmate/update_user_info.json?access_token=" + token + "&nickname=Wendy");
        long uid = Session.login("13700000871", "secret1").uid;
        AppDriver.await("online", () -> connection(uid) != null);

        Method push = StubServer.class.getDeclaredMethod("push", long.class, JSONObject.class);
        push.setAccessible(true);
        synchronized (StubServer.class) {
            push.invoke(null, uid, new JSONObject().put("type", 7).put("result_type", 4).put("content", peer));
        }
        AppDriver.await("contact stored", () -> MessageDBManager.getInstance().getUser("" + peer) != null);
        // as the chat lists read it
        AppDriver.await("contact named", () -> "Wendy".equals(ConversationCache.getInstance().getConversation("" + peer).name));
    }
}
