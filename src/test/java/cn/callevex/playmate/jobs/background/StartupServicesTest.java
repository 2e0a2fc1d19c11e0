package cn.callevex.playmate.jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.ui.activity.FlashScreenActivity;
import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.activity.mine.Session;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** J88, J89, J93: what the app fetches from and reports to the server as it starts. */
@RunWith(RobolectricTestRunner.class)
public class StartupServicesTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.reset();
        StubServer.start();
        SharedPrefs.setFirstEnter(app, false);
    }

    /** Offers an update of this status after the splash and confirms it; returns the offer once the download completed. */
    Dialog confirmedUpdate(int upgradeStatus) throws Exception {
        StubServer.content.put("upgrade", new JSONObject().put("upgrade_status", upgradeStatus).put("new_version", "9.9.9")
                .put("file_size", 3000).put("upgrade_alert", "更快")
                .put("download_url", "http://open.portal.example/api/v1/playmate/playmate_property.json"));
        AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Session.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.widget_dialog_playmate_right_btn).performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        BooleanSupplier downloaded = () -> shadowOf(notifications).getNotification(1) != null && "Download complete".equals(
                String.valueOf(shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT)));
        Session.await(downloaded);
        assertTrue("the download completes", downloaded.getAsBoolean());
        return dialog;
    }

    /** J88: a newer version is offered after the splash; confirming downloads it (progress notification), and a file that is not this app's signed APK is not installed. */
    @Test
    public void updateOfferedAndDownloaded() throws Exception {
        try {
            String message = ((TextView) confirmedUpdate(1).findViewById(R.id.widget_dialog_playmate_msg)).getText().toString();
            assertTrue(message, message.contains("版本号:9.9.9") && message.contains("更快"));
            AppDriver.idle(500);
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                assertTrue(started.toString(), !Intent.ACTION_VIEW.equals(started.getAction()));
            }
        } finally {
            StubServer.content.remove("upgrade");
        }
    }

    /** J88: confirming a forced update downloads it too, and the offer stays up. */
    @Test
    public void forcedUpdateDownloaded() throws Exception {
        try {
            assertTrue(confirmedUpdate(2).isShowing());
        } finally {
            StubServer.content.remove("upgrade");
        }
    }

    /** J88: declining an optional update closes the offer and the start goes on to the main screen. */
    @Test
    public void declinedUpdateGoesOnToMain() throws Exception {
        StubServer.content.put("upgrade", new JSONObject().put("upgrade_status", 1).put("new_version", "9.9.9")
                .put("file_size", 3000).put("upgrade_alert", "").put("download_url", ""));
        try {
            Activity flash = AppDriver.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Session.await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.widget_dialog_playmate_left_btn).performClick();
            assertTrue(!dialog.isShowing());
            assertEquals(MainActivity.class, AppDriver.follow(flash).getClass());
        } finally {
            StubServer.content.remove("upgrade");
        }
    }

    /** J89: the main screen stores the server's option dictionaries in files/match.txt and reads them. */
    @Test
    public void optionDictionariesFromServer() throws Exception {
        Activity main = AppDriver.launch();
        assertEquals(MainActivity.class, main.getClass());
        File stored = new File(app.getFilesDir(), "match.txt");
        Session.await(stored::exists);
        JSONObject served = Session.get("/api/v1/playmate/playmate_property.json").getJSONObject("ext");
        assertEquals(served.toString(), new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        assertTrue(MatchCache.getInstance(app).getIncomes().size() > 0);
    }

    /** J93: a page shown and left is logged to the stats server. */
    @Test
    public void pageVisitLogged() throws Exception {
        int before = StubServer.state().getInt("logs");
        ActivityController<FlashScreenActivity> flash = Robolectric.buildActivity(FlashScreenActivity.class).setup();
        AppDriver.idle(500);
        flash.pause();
        Session.await(() -> StubServer.state().optInt("logs") > before);
        assertTrue(StubServer.state().getInt("logs") > before);
    }
}
