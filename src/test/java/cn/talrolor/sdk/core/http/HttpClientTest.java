/*
 * Each test fires one request through the app's HTTP layer and records every callback in calls. It
 * waits for the first entry, then idles 300 ms more, so a second, unexpected callback would also
 * appear and fail the list equality.
 */
package cn.talrolor.sdk.core.http;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import cn.a.a.b.b.error.ApiException;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.util.PhoneValidator;
import cn.talrolor.api.oauth.AccessToken;
import cn.talrolor.api.oauth.LoginListener;
import cn.talrolor.api.oauth.OAuthClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The HTTP layer against the stand-in server: replies reach parse/onSuccess, error codes reach onError, on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        StubServer.start();
    }

    /**
     * Polls at most 100 times with 100 ms of main-looper idling, about 10 s; on timeout it returns
     * quietly and the following assertion reports what arrived.
     */
    static void waitFor(List<?> list, int size) {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            AppDriver.idle(100);
        }
    }

    @Test
    public void replyReachesOnSuccessOnTheMainThread() {
        PhoneValidator.verifyPhoneNumber(RuntimeEnvironment.getApplication(), "13812345678", new PhoneValidator.ValidationCallback() {
            public void onValid() {
                // Records whether the callback ran on the main looper; the assertion expects true.
                calls.add("valid main=" + (Looper.myLooper() == Looper.getMainLooper()));
            }

            public void onInvalid() {
                calls.add("invalid");
            }

            public void onError() {
                calls.add("error");
            }
        });
        waitFor(calls, 1);
        AppDriver.idle(300);
        assertEquals(Arrays.asList("valid main=true"), calls);
    }

    @Test
    public void errorCodeReachesOnError() {
        // The password is not the account's, so the login must end in onLoginError alone, carrying
        // the server's code -210.
        new OAuthClient(RuntimeEnvironment.getApplication(), AppConfig.getClientId(), AppConfig.getSecretKey(),
                "13900000001", "nosuchpw", AppConfig.getAppId()).login(new LoginListener() {
            public void onLoginSuccess(AccessToken token) {
                calls.add("success");
            }

            public void onLoginError(ApiException error, int errorCode) {
                calls.add("error " + errorCode);
            }
        });
        waitFor(calls, 1);
        AppDriver.idle(300);
        assertEquals(Arrays.asList("error -210"), calls);
    }
}
