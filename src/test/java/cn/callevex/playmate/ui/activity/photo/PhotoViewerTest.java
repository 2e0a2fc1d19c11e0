/*
 * Logs a new account in, uploads three photos for it, opens the full-screen viewer on that
 * account's album and deletes twice, checking after each delete that the pager shrinks by one and,
 * at the end, that StubServer keeps only the earliest upload. The helpers talk to the server over
 * plain HTTP, as another client would; only the session saved in login reaches the app itself.
 */
package cn.callevex.playmate.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AccountFlowTest;
import cn.talrolor.api.oauth.AccessToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /** J48: deleting in the full-screen viewer removes the photo shown, also for a second delete in a row. */
    @Test
    public void deletesTheShownPhotoEachTime() throws Exception {
        // The server must be running before login sends its first request.
        StubServer.start();
        String token = login("13800000048", "secret48");
        String uid = AccountManager.getUserId(RuntimeEnvironment.getApplication());
        long[] ids = {upload(token), upload(token), upload(token)}; // the album lists the newest first

        // startWithList only asks the application to start the viewer; the intent is then taken
        // from the shadow and started through AppDriver so the activity is actually created.
        DisplayImageActivity.startWithList(RuntimeEnvironment.getApplication(), 0, Long.parseLong(uid), "me", 20);
        Activity viewer = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewPager pager = viewer.findViewById(R.id.displayimage_vp);
        // The pager fills only once the album reply has arrived, so the test waits for all three
        // photos before it deletes anything.
        AccountFlowTest.waitFor(() -> pager.getAdapter().getCount() == 3);

        viewer.findViewById(R.id.photo_delete_m).performClick();
        AccountFlowTest.waitFor(() -> pager.getAdapter().getCount() == 2);
        viewer.findViewById(R.id.photo_delete_m).performClick();
        AccountFlowTest.waitFor(() -> pager.getAdapter().getCount() == 1);

        JSONArray left = StubServer.state().getJSONArray("photos");
        assertEquals(1, left.length());
        // Newest first, the viewer opens on ids[2]; after that delete it shows ids[1], so two
        // deletes leave only ids[0].
        assertEquals(ids[0], left.getJSONObject(0).getLong("efsid"));
    }

    /**
     * Registers with the SMS code StubServer recorded, then saves the session where the app reads
     * it, so the viewer's requests carry this token; the token string is returned for the uploads.
     */
    private static String login(String phone, String password) throws Exception {
        get("/api/v1/user/valid/get_code.json?type=102&phone=" + phone);
        get("/api/v1/user/register.json?username=" + phone + "&password=" + password + "&check_code=" + StubServer.lastCode(phone));
        JSONObject ext = get("/oauth/access_token?username=" + phone + "&password=" + password).getJSONObject("ext");
        AccountManager.saveSession(RuntimeEnvironment.getApplication(), AccessToken.fromJson(ext));
        return ext.getString("access_token");
    }

    private static long upload(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://mateupload.portal.example/api/v1/playmate/user/upload.json?type=0&photo_type=0&access_token=" + token).openConnection();
        c.setDoOutput(true);
        // The boundary b0 must match the delimiters written into the body below, or the server
        // cannot split out the photo part.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--b0\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\npng\r\n--b0--\r\n").getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The reply's ext array holds the stored photo; the efsid of its first entry
            // identifies it in the server state.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("ext").getJSONObject(0).getLong("efsid");
        }
    }

    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL("http://open.portal.example" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
