/*
 * Robolectric tests of phone account flows through the app's AccountManager against StubServer:
 * SMS-code registration then password login, refusal of a wrong code, and password reset by SMS
 * code. Each test starts the stub server and listens on event 1003. The calls finish
 * asynchronously, so each step polls a result list with waitFor until the expected count arrives
 * before making the next call.
 */
package cn.a.a.b.b.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import cn.a.a.b.b.error.ApiException;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.talrolor.api.oauth.AccessToken;
import cn.talrolor.api.oauth.LoginListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** SMS-code register and password login through the SDK, as the app joins them (logic.AccountManager, event 1003). */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
    /**
     * Event 1003 messages in arrival order, as arg1/arg2, plus /what when obj is a Message; the
     * assertions compare the list's string form.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        StubServer.start();
        // The listener is registered with this test as its owner, so tearDown's
        // removeAllListeners(this) drops it together with the 1004 listener added by
        // passwordResetBySmsCodeLogsIn.
        MessageDispatcher.addListener(1003, this, new MessageDispatcher.MessageAdapter() {
            public void onMessage(int what, int arg1, int arg2, Object obj) {
                events.add(arg1 + "/" + arg2 + (obj instanceof Message ? "/" + ((Message) obj).what : ""));
            }
        });
    }

    @After
    public void tearDown() {
        MessageDispatcher.removeAllListeners(this);
    }

    private void waitFor(List<?> list, int size) {
        // Polls for up to 100 rounds of AppDriver.idle(100), about ten seconds of looper time, and
        // returns quietly on timeout, so a short list fails at the next assertion instead of here.
        for (int i = 0; i < 100 && list.size() < size; i++) {
            AppDriver.idle(100);
        }
    }

    /** Registers the phone with password secret12: code requested, the code the server sent typed, password set. */
    private AccountManager registerBySmsCode(String phone) {
        AccountManager accounts = AccountManager.getInstance();
        // The counts passed to waitFor are cumulative in events: the code request gives two
        // messages (countdown, then success), verification two more, and setting the password the
        // fifth.
        accounts.startOauthRequest(phone);
        waitFor(events, 2);
        // The code typed is the one StubServer last sent to this phone, so no fixed code is
        // assumed.
        accounts.verifySmsCode(StubServer.lastCode(phone));
        waitFor(events, 4);
        accounts.requestSmsCode("secret12");
        waitFor(events, 5);
        return accounts;
    }

    @Test
    public void smsCodeRegisterThenPasswordLogin() {
        String phone = "13700001111";
        AccountManager accounts = registerBySmsCode(phone);
        // code sent: countdown seconds first, then success; code verified (0 s left); registered
        assertEquals("[0/2/60, 0/0, 1/2/0, 1/0, 2/0]", events.toString());

        final List<AccessToken> tokens = new ArrayList<AccessToken>();
        accounts.bindAccount(phone, "secret12", new LoginListener() {
            public void onLoginSuccess(AccessToken token) {
                tokens.add(token);
            }

            public void onLoginError(ApiException error, int errorCode) {
                throw new AssertionError(errorCode + " " + error.getMessage());
            }
        });
        waitFor(tokens, 1);
        // The session must land in the storage AccountManager, a different class from the logic
        // AccountManager, and its user id must match the token's.
        assertTrue(cn.a.a.b.b.storage.AccountManager.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals(tokens.get(0).getUserId(), cn.a.a.b.b.storage.AccountManager.getUserId(RuntimeEnvironment.getApplication()));
        // the session file lies among the app's own files, where no other app reads it
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "egame/open/tk/" + tokens.get(0).getAccessToken()).isFile());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = "13700002222";
        AccountManager accounts = AccountManager.getInstance();
        accounts.startOauthRequest(phone);
        waitFor(events, 2);
        // Picks a code that cannot match the one sent: 000000, or 111111 when 000000 was the code
        // sent.
        accounts.verifySmsCode("000000".equals(StubServer.lastCode(phone)) ? "111111" : "000000");
        waitFor(events, 3);
        // Index 2 is the verify step's message; success would be 1/0, as in the first test, and
        // refusal is 1/-1.
        assertEquals("1/-1", events.get(2));
    }

    @Test
    public void passwordResetBySmsCodeLogsIn() {
        final List<String> reset = new ArrayList<String>();
        MessageDispatcher.addListener(1004, this, new MessageDispatcher.MessageAdapter() {
            public void onMessage(int what, int arg1, int arg2, Object obj) {
                reset.add(arg1 + "/" + arg2);
            }
        });
        String phone = "13700003333";
        AccountManager accounts = registerBySmsCode(phone);
        // The session left by registration is cleared, so the final isLoggedIn check can pass only
        // through the reset flow.
        cn.a.a.b.b.storage.AccountManager.saveSession(RuntimeEnvironment.getApplication(), (AccessToken) null);

        // The reset flow reports on event 1004 as arg1/arg2 only; the waits for 2, 3 and 4 entries
        // match code sent (countdown, then success), code verified, and password reset.
        accounts.startThirdPartyLogin(phone);
        waitFor(reset, 2);
        accounts.sendThirdPartyCode(StubServer.lastCode(phone));
        waitFor(reset, 3);
        accounts.verifyThirdPartyCode("newpass34");
        waitFor(reset, 4);
        // code sent (60 s countdown, then success), code verified, password reset and the session saved
        assertEquals("[0/60, 0/0, 1/0, 2/0]", reset.toString());
        assertTrue(cn.a.a.b.b.storage.AccountManager.isLoggedIn(RuntimeEnvironment.getApplication()));
    }
}
