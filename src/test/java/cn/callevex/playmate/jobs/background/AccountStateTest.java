package cn.callevex.playmate.jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.chat.MessageSender;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.mine.Session;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** J16, J90, J92: what the app does with the account's state on the server at login and at start-up. */
@RunWith(RobolectricTestRunner.class)
public class AccountStateTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.reset();
        StubServer.start();
        SharedPrefs.setFirstEnter(app, false);
    }

    /** The server's operator blocks the account (account_status 1); no API does this. */
    @SuppressWarnings("unchecked")
    static void block(long uid) throws Exception {
        Field users = StubServer.class.getDeclaredField("users");
        users.setAccessible(true);
        synchronized (StubServer.class) {
            ((Map<Long, JSONObject>) users.get(null)).get(uid).put("account_status", 1);
        }
    }

    /** Starts the app from its launcher with a fresh profile cache, as a new process would. */
    Activity restart() throws Exception {
        Field f = MatchCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** J16: a blocked account's password login is refused with its own message. */
    @Test
    public void blockedAccountCannotLogIn() throws Exception {
        block(Session.register("13700000161", "secret1"));
        Activity login = Session.open(LoginViewActivity.class, null);
        ((EditText) login.findViewById(R.id.pm_login_phone_et)).setText("13700000161");
        ((EditText) login.findViewById(R.id.pm_login_pass_et)).setText("secret1");
        login.findViewById(R.id.pm_login_btn).performClick();
        Session.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.playmate_sys_block_login), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.isLoggedIn(app));
        assertFalse(login.isFinishing());
    }

    /** J16: an account blocked while logged in is logged out when the app next starts, with the same message. */
    @Test
    public void blockedSessionEndsAtStart() throws Exception {
        long uid = Session.login("13700000162", "secret1").uid;
        block(uid);
        AppDriver.forgetToasts();
        restart();
        Session.await(() -> !AccountManager.isLoggedIn(app));
        assertFalse(AccountManager.isLoggedIn(app));
        assertEquals(app.getString(R.string.playmate_sys_block_login), ShadowToast.getTextOfLatestToast());
    }

    /** J90: at start the own profile is loaded into the cache and its sex stored as the user status (男 = 1). */
    @Test
    public void ownProfileLoadedAtStart() throws Exception {
        long uid = Session.login("13700000901", "secret1").uid;
        SharedPrefs.setUserStatus(app, 2);
        restart();
        Session.await(() -> MatchCache.getInstance(app).getUserInfo().uid == uid);
        assertEquals(uid, MatchCache.getInstance(app).getUserInfo().uid);
        assertEquals(1, SharedPrefs.getUserStatus(app));
        assertTrue(AccountManager.isLoggedIn(app));
    }

    /** J91: a login starts the server's greeting robot for that user. */
    @Test
    public void loginStartsGreetingRobot() throws Exception {
        long uid = Session.login("13700000911", "secret1").uid;
        Session.await(() -> StubServer.state().optJSONArray("robots").toString().contains("" + uid));
        assertTrue(StubServer.state().optJSONArray("robots").toString().contains("" + uid));
    }

    /** J92: the same user logging in again keeps the local chats; another user finds them cleared. */
    @Test
    public void otherUserFindsChatsCleared() throws Exception {
        Session.login("13700000921", "secret1");
        MessageSender.getInstance().sendGreetingMessage("100001", System.currentTimeMillis());
        assertTrue(MessageDBManager.getInstance().hasThread(Conversations.HI.id2));

        AppDriver.forgetToasts();
        cn.callevex.playmate.logic.AccountManager.getInstance().verifyLogin("13700000921", "secret1", null);
        Session.await(() -> "您已登录成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MessageDBManager.getInstance().hasThread(Conversations.HI.id2));

        Session.login("13700000922", "secret1");
        assertFalse(MessageDBManager.getInstance().hasThread(Conversations.HI.id2));
    }
}
