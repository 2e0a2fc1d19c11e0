package cn.callevex.playmate.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.EditText;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;

import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The chat between the app (user "me") and another user ("peer") over the stand-in socket server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    Application app;
    long me;
    String meOpenId = "me" + System.nanoTime();
    JSONObject peer;

    /** A user who logs in with WeChat on the server: ext {user_id, access_token, ...}. */
    static JSONObject wxUser(String openId) throws Exception {
        try (Scanner s = new Scanner(new URL(ApiUrls.getWxTokenUrl("wx", openId, null)).openStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("ext");
        }
    }

    /** One socket frame: [length][json length][json]. */
    static void frame(Socket socket, JSONObject json) throws Exception {
        byte[] b = json.toString().getBytes("UTF-8");
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(b.length + 2);
        out.writeShort(b.length);
        out.write(b);
        out.flush();
    }

    /** The app logs in with WeChat (third-party login) and its chat socket comes online. */
    @Before
    public void logInAndConnect() throws Exception {
        app = AppDriver.reset();
        Field listeners = MessageDispatcher.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (int what = 5000; what <= 5003; what++) ((SparseArray<?>) listeners.get(null)).remove(what); // earlier tests' socket services
        StubServer.start();
        peer = wxUser("peer" + System.nanoTime());
        AppDriver.runServices(); // the service the app started; it logs in on the socket once the login hands it the token
        AccountManager.getInstance().loginByUrl(app, ApiUrls.getWxTokenUrl("wx", meOpenId, null), "wx",
                new ResultListener<String>() {
                    public void onFailure() { }
                    public void onSuccess(String result) { }
                });
        AppDriver.await("logged in", () -> cn.a.a.b.b.storage.AccountManager.isLoggedIn(app));
        me = Long.parseLong(cn.a.a.b.b.storage.AccountManager.getUserId(app));
        AppDriver.await("socket online", () -> StubServer.state().getJSONArray("online").toString().contains("" + me));
    }

    /** The row of the messages tab that shows this text, as AppDriver describes it. */
    String conversationRow(String text) throws Exception {
        Activity main = AppDriver.start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.activity_main_tab_msg).performClick();
        AppDriver.idle(2000);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.describe(list.getChildAt(i)).contains("\"" + text + "\"")) return AppDriver.describe(list.getChildAt(i));
        }
        throw new AssertionError(AppDriver.describe(list));
    }

    /** J32: a text typed on the chat screen reaches the server as a type-1 frame for the peer. */
    @Test
    public void typedTextReachesServer() throws Exception {
        UserProfile user = new UserProfile();
        user.uid = peer.getLong("user_id");
        MessageDetailActivity.start2(AppDriver.start(new Intent(app, MainActivity.class)), user);
        Activity chat = AppDriver.start(shadowOf(app).getNextStartedActivity());
        ((EditText) chat.findViewById(R.id.input_comment)).setText("hello peer");
        chat.findViewById(R.id.right_img).performClick();

        AppDriver.await("frame at the server", () -> StubServer.state().getJSONObject("inbox").has(peer.getString("user_id")));
        JSONObject frame = StubServer.state().getJSONObject("inbox").getJSONArray(peer.getString("user_id")).getJSONObject(0);
        assertEquals(1, frame.getInt("type"));
        assertEquals(1, frame.getInt("format"));
        assertEquals(me, frame.getLong("from"));
        assertEquals("hello peer", frame.getString("text"));
    }

    /** J36/J20: a chat frame from the server is stored and listed as a conversation with one unread message. */
    @Test
    public void receivedChatIsListedUnread() throws Exception {
        try (Socket socket = new Socket(ApiUrls.messageHost, ApiUrls.defaultPort)) {
            frame(socket, new JSONObject().put("type", 3).put("token", peer.getString("access_token")));
            frame(socket, new JSONObject().put("type", 1).put("to", me).put("format", 1).put("text", "hi from peer"));
            AppDriver.await("thread stored", () -> MessageDBManager.getInstance().hasThread(peer.getString("user_id")));
        }
        MessageDBManager db = MessageDBManager.getInstance();
        assertEquals(1, db.getThread(db.getThreadIdByRecipients(peer.getString("user_id"))).unreadCount);

        String row = conversationRow("hi from peer");
        assertTrue(row, row.contains("#msg_notice"));
    }

    /** J40: a like pushed by the server shows on the Like row of the conversation list. */
    @Test
    public void pushedLikeShowsOnLikeRow() throws Exception {
        new URL(ApiUrls.getLikeOperatorUrl("" + me) + "&access_token=" + peer.getString("access_token")).openStream().close();
        AppDriver.await("like stored", () -> MessageDBManager.getInstance().hasThread(Conversations.LIKE.id2));

        String row = conversationRow(Conversations.LIKE.name);
        assertTrue(row, row.contains("#msg_notice"));
    }

    /** J86: the same account logs in on another device: the server's notice reaches the main screen, which asks for a new login. */
    @Test
    public void loginElsewhereAsksForLogin() throws Exception {
        AppDriver.start(new Intent(app, MainActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        try (Socket other = new Socket(ApiUrls.messageHost, ApiUrls.defaultPort)) {
            frame(other, new JSONObject().put("type", 3).put("token", wxUser(meOpenId).getString("access_token")));
            boolean[] asked = {false};
            AppDriver.await("login screen", () -> {
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; )
                    asked[0] |= LoginViewActivity.class.getName().equals(next.getComponent().getClassName());
                return asked[0];
            });
        }
        assertFalse(cn.a.a.b.b.storage.AccountManager.isLoggedIn(app));
    }
}
