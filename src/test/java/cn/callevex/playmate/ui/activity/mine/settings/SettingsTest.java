/*
 * Exercises the settings screens under Robolectric against StubServer. Screens are opened with
 * Session.open and driven by clicks and typed text, then checked through toasts, the next started
 * intent, the app's SharedPreferences and the server's state. Replies are waited for with
 * Session.await, usually on the toast count or on the screen finishing. The count is read before
 * the click, so only a new toast ends the wait. Tests that need an account first log in a phone
 * number of their own through Session.login; the hub, notification and cache tests run without
 * one.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.ShareActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.mine.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Sets the text directly, with no key events; listeners watching the field's text still see
     * the change.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Opens a fresh password screen, types the old password, then the new one into both the new
     * and confirm fields, and taps OK. It returns after the first toast shown after the tap,
     * whether success or refusal, or else after Session.await's ten-second limit, and leaves the
     * screen for the caller to check.
     */
    static Activity changePassword(String old, String fresh) {
        Activity screen = Session.open(SettingChangePwActivity.class, null);
        type(screen, R.id.pm_changepw_now_ed, old);
        type(screen, R.id.pm_changepw_new_ed, fresh);
        type(screen, R.id.pm_changepw_confirm_ed, fresh);
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(R.id.pm_changepw_ok_btn).performClick();
        Session.await(() -> ShadowToast.shownToastCount() > shown);
        return screen;
    }

    /** J14: the new password is stored on the server, the session ends and the login screen opens. */
    @Test
    public void changePasswordThenLogin() throws Exception {
        Session.login("13900000014", "secret1");
        Activity screen = changePassword("secret1", "secret2");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The app's stored login must be gone as well, not only the server session.
        assertTrue(!cn.a.a.b.b.storage.AccountManager.isLoggedIn(screen));
        assertEquals(LoginViewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Checks the change on the server itself by requesting a token with the new password and
        // expecting code 0.
        assertEquals(0, Session.get("/oauth/access_token?username=13900000014&password=secret2").getInt("code"));
    }

    /** J14: a wrong old password gets the server's -220 and its own message; the screen stays. */
    @Test
    public void wrongOldPasswordIsTold() throws Exception {
        Session.login("13900000015", "secret1");
        Activity screen = changePassword("wrong11", "secret2");
        assertEquals("原始密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    /** The view showing this text in a tree, or null. */
    static View withText(View view, String text) {
        // Depth-first search in child order that returns the first TextView whose whole text
        // equals the given string, so a dialog button is found by its label; null comes back when
        // nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the row and pops the next intent started from this activity. Each call consumes one
     * intent, so consecutive calls each see the start caused by their own row.
     */
    static String opened(Activity from, int row) {
        from.findViewById(row).performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** J77, J80: the hub shows the version and its rows open their screens; about opens the agreement and introduction. */
    @Test
    public void hubRowsOpenTheirScreens() {
        Activity hub = Session.open(SettingMainActivity.class, null);
        assertTrue(((TextView) hub.findViewById(R.id.tv_version)).getText().toString().startsWith("当前版本V"));
        assertEquals(SettingChangePwActivity.class.getName(), opened(hub, R.id.pm_setting_manage_rl));
        assertEquals(SettingMsgActivity.class.getName(), opened(hub, R.id.pm_setting_noti_rl));
        assertEquals(ShareActivity.class.getName(), opened(hub, R.id.pm_setting_invite_rl));
        assertEquals(SettingFeedBackActivity.class.getName(), opened(hub, R.id.pm_setting_feedback_rl));
        assertEquals(SettingAboutActivity.class.getName(), opened(hub, R.id.pm_setting_about_rl));
        // The about screen is opened directly, and its two rows are checked the same way as the
        // hub's.
        Activity about = Session.open(SettingAboutActivity.class, null);
        assertEquals(SettingProtocolActivity.class.getName(), opened(about, R.id.pm_setting_about_protocol_rl));
        assertEquals(SettingIntroActivity.class.getName(), opened(about, R.id.pm_setting_about_intro_rl));
    }

    /** J78: each switch is stored in the "playmate" preferences and shown again on the next visit. */
    @Test
    public void notificationSwitchesAreStored() {
        Activity screen = Session.open(SettingMsgActivity.class, null);
        assertTrue(((CheckBox) screen.findViewById(R.id.pm_msg_voice_cb)).isChecked());
        screen.findViewById(R.id.pm_msg_voice_cb).performClick();
        screen.findViewById(R.id.pm_msg_disturb_cb).performClick();
        // Mode 0 is Context.MODE_PRIVATE. Each default is the opposite of the expected value, so a
        // pass shows the key was written, not just defaulted.
        assertEquals(false, screen.getSharedPreferences("playmate", 0).getBoolean("voice_status", true));
        assertEquals(true, screen.getSharedPreferences("playmate", 0).getBoolean("disturb", false));
        // A new instance reads the stored values back: voice stays off, while shake, never
        // touched, is still on.
        Activity again = Session.open(SettingMsgActivity.class, null);
        assertTrue(!((CheckBox) again.findViewById(R.id.pm_msg_voice_cb)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.pm_msg_shake_cb)).isChecked());
    }

    /** J79: typed feedback reaches the server and the screen closes; empty text is refused with its message. */
    @Test
    public void feedbackIsSent() throws Exception {
        Session.login("13900000079", "secret1");
        Activity screen = Session.open(SettingFeedBackActivity.class, null);
        // This tap is checked without waiting, so the refusal toast for empty text must be shown
        // during the click itself.
        screen.findViewById(R.id.title_fun).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.pm_feedback_et, "more games please");
        screen.findViewById(R.id.title_fun).performClick();
        Session.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(stub.server.StubServer.state().getJSONArray("feedback").toString().contains("more games please"));
    }

    /** J15: confirming exit logs out on the server, clears the session and closes settings. */
    @Test
    public void logoutEndsTheSession() throws Exception {
        Session.login("13900000016", "secret1");
        Activity hub = Session.open(SettingMainActivity.class, null);
        hub.findViewById(R.id.pm_setting_exit).performClick();
        // The confirm dialog's button is found by its label and clicked; the screen then finishes
        // once the logout reply arrives.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Session.await(hub::isFinishing);
        assertEquals("成功注销当前账号", ShadowToast.getTextOfLatestToast());
        assertTrue(hub.isFinishing());
        assertTrue(!cn.a.a.b.b.storage.AccountManager.isLoggedIn(hub));
    }

    /** J81: clearing the cache reports the result. */
    @Test
    public void clearCacheReports() {
        Activity hub = Session.open(SettingMainActivity.class, null);
        int shown = ShadowToast.shownToastCount();
        hub.findViewById(R.id.pm_setting_clear_rl).performClick();
        Session.await(() -> ShadowToast.shownToastCount() > shown);
        // Either of two messages is accepted, so the test passes whatever the cache held before
        // the tap.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("缓存") || ShadowToast.getTextOfLatestToast().contains("最佳状态"));
    }
}
