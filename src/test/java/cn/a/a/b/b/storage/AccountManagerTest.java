/*
 * Checks under Robolectric that a session saved through AccountManager reads back, and that saving
 * a null session logs the user out. The second test also covers the case where the emptied session
 * is read back and saved again. Each test then asserts through isLoggedIn, getSessionToken and
 * getUserId.
 */
package cn.a.a.b.b.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.talrolor.api.oauth.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void sessionIsSavedReadAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        // The token's first and third constructor arguments are what come back below as the
        // session token and the user id.
        AccountManager.saveSession(context, new AccessToken("tok-1", 0, "42"));
        assertTrue(AccountManager.isLoggedIn(context));
        assertEquals("tok-1", AccountManager.getSessionToken(context));
        assertEquals("42", AccountManager.getUserId(context));

        // Saving null logs out; the user id then reads as an empty string rather than null.
        AccountManager.saveSession(context, (AccessToken) null);
        assertFalse(AccountManager.isLoggedIn(context));
        assertEquals("", AccountManager.getUserId(context));
    }

    @Test
    public void logoutSticksWhenTheClearedSessionIsSavedBack() {
        // What message 1002 does after a logout: TokenRefreshHandler hands getSession to SocketService, which saves it.
        Context context = RuntimeEnvironment.getApplication();
        AccountManager.saveSession(context, new AccessToken("tok-2", 0, "43"));
        AccountManager.saveSession(context, (AccessToken) null);
        // Whatever getSession returns after the clear is saved back; if that value counted as a
        // session, isLoggedIn would turn true again.
        AccountManager.saveSession(context, AccountManager.getSession(context));
        assertFalse(AccountManager.isLoggedIn(context));
    }
}
