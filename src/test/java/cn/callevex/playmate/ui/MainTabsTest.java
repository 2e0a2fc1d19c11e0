/*
 * Runs the app from launch through MainActivity's five tabs. It first seeds StubServer over HTTP
 * with three users, a like and an ad channel. Seeding uses register and call, which hit the
 * server's API directly, while the app side uses AppDriver to launch, follow and start screens and
 * to idle. The tabs are visited in a fixed order that later steps depend on: the message tab's
 * login leaves Bob logged in, and the user-center tab then shows Bob's profile. uidOf reads uids
 * back from the server's users state.
 */
package cn.callevex.playmate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.activity.PlaymateRankActivity;
import cn.callevex.playmate.ui.activity.WebViewActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.widget.WheelView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** MainActivity, reached from the launcher, shows each of its five tabs loaded from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /** Another user, through the server's API: registers by SMS code, logs in, sets the profile; returns the token. */
    static String register(String phone, int sex, String profile) throws Exception {
        // The SMS code is requested first, because register checks check_code against the server's
        // last code for this phone.
        call("/api/v1/user/valid/get_code.json", "phone=" + phone + "&type=102");
        call("/api/v1/user/register.json", "username=" + phone + "&password=secret1&sex=" + sex
                + "&check_code=" + StubServer.lastCode(phone));
        // The token response carries the access token under ext.access_token.
        String token = call("/oauth/access_token", "username=" + phone + "&password=secret1")
                .getJSONObject("ext").getString("access_token");
        // profile is a ready query fragment, such as nickname=Alice&mine_type=2, appended after
        // the token.
        call("/api/v1/playmate/update_user_info.json", "access_token=" + token + "&" + profile);
        return token;
    }

    static JSONObject call(String path, String query) throws Exception {
        // Every call is a GET with the query glued on unencoded, so every value passed must
        // already be URL-safe; the names used here are plain ASCII.
        HttpURLConnection c = (HttpURLConnection) new URL("http://mateweb.portal.example" + path + "?" + query).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token, which is then
            // parsed as a single JSON object.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    static String texts(Activity a) {
        return AppDriver.describe(a.getWindow().getDecorView());
    }

    static void tab(Activity main, int tabId) {
        main.findViewById(tabId).performClick();
        // Each tab switch is followed by 3 s of idle time so the tab's content can load before it
        // is read.
        AppDriver.idle(3000);
    }

    @Test
    public void fiveTabsLoadFromTheServer() throws Exception {
        StubServer.start();
        // Alice, with sex 2, is seeded first; her token is kept for the likes she sends.
        String alice = register("13800000001", 2, "nickname=Alice&mine_type=2");
        register("13800000003", 2, "nickname=Carol&mine_type=1");
        call("/api/v1/playmate/like/operator.json", "access_token=" + alice + "&fuid=" + uidOf("13800000003"));
        // Bob, with sex 1 and only a nickname, is the account the app logs into later.
        register("13800000002", 1, "nickname=Bob");
        // The discover tab's ad comes from this channel entry: its image URL and the target URL
        // checked near the end.
        StubServer.content.put("channel", new JSONArray().put(new JSONObject()
                .put("type_img_url", "http://cdn.mateapp.example/ad.png").put("url", "http://www.portal.example/ad")));

        // first run: choose "boy", then MainActivity opens on the recommend tab
        Activity sex = AppDriver.launch();
        sex.findViewById(R.id.itc_boy).performClick();
        sex.findViewById(R.id.bt_choose).performClick();
        Activity main = AppDriver.follow(sex);
        // Services the app started are run explicitly once MainActivity is up.
        AppDriver.runServices();
        AppDriver.idle(2000);
        assertTrue(main instanceof MainActivity);
        AppDriver.idle(3000);

        // tab 0: the recommended women are on the cards
        assertTrue(texts(main), texts(main).contains("\"Carol\"") && texts(main).contains("\"Alice\""));

        // tab 1: the search results list them
        tab(main, R.id.activity_main_tab_search);
        RecyclerView results = (RecyclerView) main.findViewById(R.id.search_recyclerview);
        assertTrue(AppDriver.describe(results), AppDriver.describe(results).contains("\"Alice\""));
        // a hot tag (from the women's profiles) filters the results
        TextView tag = (TextView) ((ViewGroup) results.findViewById(R.id.tags_flow)).getChildAt(1);
        // The tag at position 1 of the flow decides which woman should remain. If it is the tag
        // compared here, Alice stays and Carol goes; otherwise the reverse, so the test holds in
        // either tag order.
        boolean cute = "可爱".equals(tag.getText().toString());
        tag.performClick();
        AppDriver.idle(3000);
        assertTrue(AppDriver.describe(results), AppDriver.describe(results).contains(cute ? "\"Alice\"" : "\"Carol\""));
        assertFalse(AppDriver.describe(results), AppDriver.describe(results).contains(cute ? "\"Carol\"" : "\"Alice\""));
        // J83: the gender filter's picker opens on the sex its label shows
        String shown = ((TextView) main.findViewById(R.id.search_gender)).getText().toString();
        // The gender row starts a picker activity, whose first wheel must preselect the same text
        // the label shows.
        main.findViewById(R.id.ly_gender).performClick();
        Activity picker = AppDriver.start(shadowOf(main).getNextStartedActivity());
        assertEquals(shown, ((WheelView) picker.findViewById(R.id.wheelview_one_first)).getSeletedItem());

        // tab 2 needs a login: the login screen opens; Bob logs in and comes back
        tab(main, R.id.activity_main_tab_msg);
        // With no session the message tab opens the login screen instead of the conversations.
        Activity login = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(login instanceof LoginViewActivity);
        ((EditText) login.findViewById(R.id.pm_login_phone_et)).setText("13800000002");
        ((EditText) login.findViewById(R.id.pm_login_pass_et)).setText("secret1");
        login.findViewById(R.id.pm_login_btn).performClick();
        AppDriver.idle(5000);
        // The login screen finishes itself once the login succeeds.
        assertTrue(login.isFinishing());
        AppDriver.runServices();
        AppDriver.idle(2000);

        // conversations: with the tab open, Alice likes Bob; the "like" conversation arrives over the socket
        tab(main, R.id.activity_main_tab_msg);
        long bob = uidOf("13800000002");
        // The like is sent only now, with the tab already open, so it must reach the list over the
        // socket rather than from an initial load.
        call("/api/v1/playmate/like/operator.json", "access_token=" + alice + "&fuid=" + bob);
        AppDriver.idle(5000);
        RecyclerView conversations = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Exactly one conversation: the one created by the like.
        assertEquals(1, conversations.getAdapter().getItemCount());
        assertTrue(AppDriver.describe(conversations), AppDriver.describe(conversations).contains("喜欢"));
        // a swipe to the left reveals the row's delete button, which removes the conversation
        View row = conversations.getChildAt(0);
        // The touch is aimed at the vertical middle of the first row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        conversations.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        // Moves go from x=280 down to 0 in steps of 40 (eight moves), stamped 300-x ms after the
        // down event, so 20 ms up to 300 ms.
        for (int x = 280; x >= 0; x -= 40) {
            conversations.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Up at x=0 and 320 ms completes a 300 px leftward drag from the down point at x=300.
        conversations.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 0, y, 0));
        // A positive scrollX means the row's content slid left and exposed btn_del.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.btn_del).performClick();
        AppDriver.idle(1000);
        assertEquals(0, conversations.getAdapter().getItemCount());

        // tab 3: discover shows the server's ad, which opens its page
        tab(main, R.id.activity_main_tab_discover);
        main.findViewById(R.id.iv_ad).performClick();
        // The ad starts WebViewActivity with the channel's target URL among its extras.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("http://www.portal.example/ad"));
        // its menu opens the rank list, which shows the women from the server
        main.findViewById(R.id.mc_one).findViewById(R.id.menu_rl).performClick();
        Activity rank = AppDriver.start(shadowOf(main).getNextStartedActivity());
        assertTrue(rank instanceof PlaymateRankActivity);
        AppDriver.idle(3000);
        assertTrue(texts(rank), texts(rank).contains("\"Carol\""));

        // tab 4: the user center shows Bob's own profile
        tab(main, R.id.activity_main_tab_user_center);
        assertEquals("Bob", ((TextView) main.findViewById(R.id.tv_nick_name)).getText().toString());
        // The id label is the fixed prefix followed by Bob's uid as the server assigned it.
        assertEquals("玩伴ID:" + bob, ((TextView) main.findViewById(R.id.tv_id)).getText().toString());
        assertTrue(texts(main), texts(main).contains("\"马上测试\""));
    }

    /**
     * Scans every user in the server's users object for a matching phone and returns its numeric
     * uid; an unknown phone fails the test with an AssertionError carrying the phone.
     */
    static long uidOf(String phone) throws Exception {
        JSONObject users = StubServer.state().getJSONObject("users");
        for (int i = 0; i < users.names().length(); i++) {
            JSONObject u = users.getJSONObject(users.names().getString(i));
            if (phone.equals(u.optString("phone"))) return u.getLong("uid");
        }
        throw new AssertionError(phone);
    }
}
