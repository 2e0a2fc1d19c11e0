/*
 * Launches the app from its launcher intent under Robolectric while StubServer serves two
 * start-page ads: one whose time window has already closed and one that covers the present. The
 * test then taps the ad screen's image and checks that the main screen starts with the current
 * ad's page as an extra.
 */
package cn.callevex.playmate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.prefs.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    /** J04: a start-page ad showing now opens after the update check; a tap goes to the main screen with the ad's page. */
    @Test
    public void currentAdShowsAndOpensItsPage() throws Exception {
        StubServer.start();
        long now = System.currentTimeMillis();
        // Times are epoch milliseconds around now. The first ad ran from two hours ago (7200000
        // ms) to one hour ago (3600000 ms), and the second from one hour ago to one hour ahead, so
        // only the second is current.
        StubServer.content.put("startpage", new JSONArray()
                .put(new JSONObject().put("page_name", "old").put("system", 2).put("android_img_url", "http://www.portal.example/old.png")
                        .put("android_url", "http://www.portal.example/old.html").put("start_time", now - 7200000).put("end_time", now - 3600000))
                .put(new JSONObject().put("page_name", "now").put("system", 2).put("android_img_url", "http://www.portal.example/now.png")
                        .put("android_url", "http://www.portal.example/now.html").put("start_time", now - 3600000).put("end_time", now + 3600000)));
        try {
            SharedPrefs.setFirstEnter(RuntimeEnvironment.getApplication(), false);
            Activity flash = AppDriver.start(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            Activity ad = AccountFlowTest.next(flash, AddsActivity.class);

            ad.findViewById(R.id.adds_image).performClick();
            // Reading from the application's shadow catches the start whichever context issued it.
            Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals("http://www.portal.example/now.html", main.getStringExtra("jump.to.webview"));
        } finally {
            // StubServer.content is static, so the ads are removed here even when the test fails,
            // which keeps them out of later tests.
            StubServer.content.remove("startpage");
        }
    }
}
