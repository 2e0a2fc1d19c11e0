package cn.callevex.playmate.ui.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Test fixture for the Me screens: an account registered on the stand-in server and logged in through the app. */
public final class Session {
    private Session() {
    }

    /** One GET to the stand-in server, as another client would send it; returns the reply. */
    public static JSONObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://open.portal.example" + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers phone/password on the server (SMS code read as the user would), returns its uid. */
    public static long register(String phone, String password) throws Exception {
        StubServer.start();
        get("/api/v1/user/valid/get_code.json?type=102&phone=" + phone);
        return get("/api/v1/user/register.json?sex=1&username=" + phone + "&password=" + password
                + "&check_code=" + StubServer.lastCode(phone)).getJSONObject("ext").getLong("user_id");
    }

    /**
     * Registers and logs in through the app's own login (logic/AccountManager.verifyLogin), then loads the option
     * dictionaries as MainActivity does; returns the cached profile.
     */
    public static UserProfile login(String phone, String password) throws Exception {
        long uid = register(phone, password);
        AccountManager.getInstance().verifyLogin(phone, password, null);
        MatchCache cache = MatchCache.getInstance(RuntimeEnvironment.getApplication());
        await(() -> cache.getUserInfo() != null && cache.getUserInfo().uid == uid);
        assertEquals(uid, cache.getUserInfo().uid);
        cache.fetchKeyValues();
        await(() -> cache.getLikeGames() != null);
        return cache.getUserInfo();
    }

    /** Runs the main looper until the condition holds (replies come from the stand-in server), at most 10 s. */
    public static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppDriver.idle(100);
        }
    }

    /** Starts a screen of this app by class, with extras, as its caller does. */
    public static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) intent.putExtras(extras);
        return type.cast(AppDriver.start(intent));
    }
}
