/*
 * Plays out a two-user meeting through the app's own screens under Robolectric, against
 * StubServer. Two accounts are registered, one likes and messages the other, and the first logs
 * back in to receive both. The helpers register, logout, next and open build activities from the
 * intents the app starts. Every controller they create is kept in screens, newest first, so logout
 * and tearDown can pause, stop and destroy it. Checks read both the server's JSON state (likes,
 * inbox, online) and the app's local message database.
 */
package cn.callevex.playmate.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.callevex.playmate.AppDriver.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.account.RegisterActivity;
import cn.callevex.playmate.ui.activity.account.SetLoginPwdActivity;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/** Two users meet through the stand-in server, each step driven through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class TwoUsersTest {
    Application app;
    /**
     * Controllers of every screen built by open, newest first because open inserts at index 0, so
     * teardown destroys them in the reverse order of creation.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The Application returned here is the context for every intent built below, and its
        // shadow is where next looks for the activities the app started.
        app = AppDriver.reset();
        // The server is started before any screen is opened, so the first requests of each screen
        // reach it.
        StubServer.start();
    }

    /** Ends what this test started, so that its listeners do not outlive it. */
    @After
    public void tearDown() {
        // Screens closed by logout have already been removed from the list, so this only destroys
        // those opened since the last logout.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    @Test
    public void registerLoginLikeChat() throws Exception {
        // A registers first and is logged out before B registers, because register finishes logged
        // in as the account it just made.
        String a = register("13900000051", "secretA", "阿花", R.id.rb_female);
        logout();
        String b = register("13900000052", "secretB", "阿明", R.id.rb_male);

        // B opens A's home page, likes A, then writes to A from there
        Intent home = new Intent(app, UserHomePageActivity.class).putExtra("key.uid", a);
        // The profile screen is opened directly with A's uid under the extra key.uid.
        Activity page = open(home);
        // The profile loads asynchronously; waiting until the id field shows A's uid ensures the
        // page is bound to A before its buttons are pressed.
        await("A's profile shown", () -> a.equals(text(page, R.id.tv_id)));
        page.findViewById(R.id.btn_like).performClick();
        // The pair is matched without quotes, so the server's likes array holds the uids as
        // numbers, liker first: B liking A appears as [B,A].
        await("like stored", () -> StubServer.state().getJSONArray("likes").toString().contains("[" + b + "," + a + "]"));
        // The message button starts MessageDetailActivity itself; next picks that intent out of
        // the started ones and builds the screen.
        page.findViewById(R.id.btn_message).performClick();
        Activity chat = next(MessageDetailActivity.class);
        ((EditText) chat.findViewById(R.id.input_comment)).setText("周末一起开黑？");
        // Clicking right_img sends the typed text; the wait below confirms it reached A's inbox on
        // the server.
        chat.findViewById(R.id.right_img).performClick();
        await("message at the server", () -> inbox(a).toString().contains("周末一起开黑？"));
        // The first entry of A's inbox must carry type 8, the value the server records for this
        // chat message.
        assertEquals(8, inbox(a).getJSONObject(0).getInt("type"));
        logout();

        // A logs in: the app's socket syncs and gets B's like and message
        Activity login = open(new Intent(app, LoginViewActivity.class));
        ((EditText) login.findViewById(R.id.pm_login_phone_et)).setText("13900000051");
        ((EditText) login.findViewById(R.id.pm_login_pass_et)).setText("secretA");
        // Logging A in through the login screen connects the app's socket; A's uid appearing in
        // the server's online list marks that point.
        login.findViewById(R.id.pm_login_btn).performClick();
        await("A online", () -> StubServer.state().getJSONArray("online").toString().contains(a));
        // The socket sync stores B's message in a local thread keyed by B's uid; waiting for it
        // keeps the reads below from running before the sync lands.
        await("B's message stored", () -> MessageDBManager.getInstance().hasThread(b));
        long thread = MessageDBManager.getInstance().getThreadIdByRecipients(b);
        assertEquals("周末一起开黑？", MessageDBManager.getInstance().getMessages(thread, true).get(0).getBodyString(app));
        // The like arrives as its own conversation, under Conversations.LIKE.id2 rather than in
        // B's thread.
        assertTrue(MessageDBManager.getInstance().hasThread(Conversations.LIKE.id2));
    }

    /** Phone register through the screens (SMS code read as the user would); returns the new uid. */
    String register(String phone, String password, String nickname, int sex) throws Exception {
        Activity register = open(new Intent(app, RegisterActivity.class));
        ((EditText) register.findViewById(R.id.pm_phonenum_et)).setText(phone);
        register.findViewById(R.id.pm_verify_btn).performClick();
        // The code is read from the server's record once it exists, the way a user would read it
        // from the SMS.
        await("SMS code", () -> StubServer.lastCode(phone) != null);
        // The screen gets 500 ms of idle time before the code is typed into it.
        AppDriver.idle(500);
        ((EditText) register.findViewById(R.id.pm_verify_et)).setText(StubServer.lastCode(phone));
        register.findViewById(R.id.pm_regist_nextstep).performClick();
        Activity setPwd = next(SetLoginPwdActivity.class);
        ((EditText) setPwd.findViewById(R.id.pm_input_pass_ed)).setText(password);
        ((EditText) setPwd.findViewById(R.id.pm_nickname_ed)).setText(nickname);
        ((RadioButton) setPwd.findViewById(sex)).setChecked(true);
        setPwd.findViewById(R.id.pm_upload_userinfo_btn).performClick();
        // Only done when the app holds a session and the server's record for that session's uid
        // carries the chosen nickname, so a session without the uploaded profile does not pass.
        await("account created", () -> AccountManager.isLoggedIn(app) && nickname.equals(StubServer.state()
                .getJSONObject("users").getJSONObject(AccountManager.getUserId(app)).optString("nickname")));
        String uid = AccountManager.getUserId(app);
        // Returning only once the socket is online keeps the next step from racing the connection.
        await("socket online", () -> StubServer.state().getJSONArray("online").toString().contains(uid));
        return uid;
    }

    /** The next screen of this type that the app opened (others it opened meanwhile are passed over). */
    Activity next(Class<? extends Activity> type) throws Exception {
        // One-slot array so the lambda can keep its match across await's retries.
        Intent[] found = new Intent[1];
        await("opens " + type.getSimpleName(), () -> {
            // Drains the queue of started intents, dropping those of other types, until one of the
            // asked type is found or the queue is empty.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        // The matched intent becomes a live screen through open, so it is also destroyed at logout
        // or teardown.
        return open(found[0]);
    }

    Activity open(Intent intent) throws Exception {
        // The intent needs an explicit component, since its class name picks the activity; setup
        // takes the screen through create, start and resume.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        screens.add(0, screen);
        return screen.get();
    }

    void logout() throws Exception {
        // The logic AccountManager is named in full because the imported AccountManager is the
        // storage one; logoutOnServer is given a plain Activity built just for the call.
        cn.callevex.playmate.logic.AccountManager.getInstance().logoutOnServer(open(new Intent(app, Activity.class)));
        await("logged out", () -> !AccountManager.isLoggedIn(app));
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy(); // the user's screens are closed
        // Clearing keeps tearDown from destroying the same controllers a second time.
        screens.clear();
    }

    static JSONArray inbox(String uid) throws Exception {
        JSONArray a = StubServer.state().getJSONObject("inbox").optJSONArray(uid);
        // A uid with no inbox yields an empty array, so callers can search its text without a null
        // check.
        return a == null ? new JSONArray() : a;
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
