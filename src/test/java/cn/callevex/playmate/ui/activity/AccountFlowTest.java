/*
 * Walks the account screens from the app's launch against StubServer: password login, phone
 * registration, password reset, third-party login with profile completion, and a cancelled avatar
 * crop. Tests reach the login screen through openLogin and move on with next, which takes the next
 * started intent, checks its class and starts it. waitFor polls conditions while the app idles.
 * Results are checked both in the app's AccountManager and in the server's users state, and
 * accounts are seeded through plain GETs to the server's register API. startServer runs before
 * each test and clears the stored session.
 */
package cn.callevex.playmate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.ui.activity.account.CompleteUserInfoActivity;
import cn.callevex.playmate.ui.activity.account.FindPasActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.account.RegisterActivity;
import cn.callevex.playmate.ui.activity.account.SetLoginPwdActivity;
import cn.callevex.playmate.ui.activity.account.SetNewPwdActivity;
import cn.callevex.playmate.ui.activity.account.SetupPhotoActivity;
import cn.callevex.playmate.ui.activity.account.SexChooseActivity;
import cn.callevex.playmate.ui.activity.mine.userinfo.PlayingGameActivity;
import cn.callevex.playmate.ui.activity.photo.ClipImageActivity;
import cn.callevex.playmate.ui.activity.photo.ImageUrlActivity;
import cn.talrolor.api.oauth.AccessToken;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The account screens from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    @Before
    public void startServer() {
        // Each test starts the server before any screen or seeding call needs it.
        StubServer.start();
        // the account store keeps the session in static fields, which outlive one test's app
        AccountManager.saveSession(RuntimeEnvironment.getApplication(), (AccessToken) null);
        // Building a MatchCache on the current Application rebinds its context, just as the
        // session was cleared above.
        new MatchCache(RuntimeEnvironment.getApplication()); // so is the profile cache's context
    }

    /** Password login: a wrong password shows the error and stays; the right one logs in and closes the screen. */
    @Test
    public void passwordLogin() throws Exception {
        // The account is made through the server's register endpoint, so it exists before the app
        // ever opens.
        seedUser("13800000001", "secret1");
        Activity login = openLogin();

        type(login, R.id.pm_login_phone_et, "13800000001");
        type(login, R.id.pm_login_pass_et, "wrong99");
        login.findViewById(R.id.pm_login_btn).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the login screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.pm_login_pass_et, "secret1");
        login.findViewById(R.id.pm_login_btn).performClick();
        // Success is marked by the login screen finishing itself.
        waitFor(login::isFinishing);
        assertTrue(AccountManager.isLoggedIn(login));
        // The session's uid must equal the key the server stores this phone under.
        assertEquals(uidOf("13800000001"), AccountManager.getUserId(login));
    }

    /** Phone register: SMS code, then password, nickname and sex, on to the profile steps. */
    @Test
    public void phoneRegisterToProfileSteps() throws Exception {
        Activity login = openLogin();
        // The title button of the login screen opens registration.
        login.findViewById(R.id.title_fun).performClick();
        Activity register = next(login, RegisterActivity.class);

        type(register, R.id.pm_phonenum_et, "13800000002");
        register.findViewById(R.id.pm_verify_btn).performClick();
        // A disabled send button shows that the server accepted the code request and the countdown
        // began.
        waitFor(() -> !register.findViewById(R.id.pm_verify_btn).isEnabled()); // the resend countdown runs
        // Types a code sure to differ from the real one: 000001 if the server's code happens to be
        // 000000, otherwise 000000.
        type(register, R.id.pm_verify_et, "000000".equals(StubServer.lastCode("13800000002")) ? "000001" : "000000");
        register.findViewById(R.id.pm_regist_nextstep).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code starts no screen; peek leaves the queue as it is for the next call.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(register, R.id.pm_verify_et, StubServer.lastCode("13800000002"));
        register.findViewById(R.id.pm_regist_nextstep).performClick();
        Activity setPwd = next(register, SetLoginPwdActivity.class);
        // The phone number is carried to the next screen under phone_num.
        assertEquals("13800000002", setPwd.getIntent().getStringExtra("phone_num"));

        type(setPwd, R.id.pm_input_pass_ed, "secret2");
        type(setPwd, R.id.pm_nickname_ed, "小明");
        // The submit button stays disabled until a sex is picked, even with password and nickname
        // filled in.
        assertFalse(setPwd.findViewById(R.id.pm_upload_userinfo_btn).isEnabled());
        ((RadioButton) setPwd.findViewById(R.id.rb_male)).setChecked(true);
        assertTrue(setPwd.findViewById(R.id.pm_upload_userinfo_btn).isEnabled());
        setPwd.findViewById(R.id.pm_upload_userinfo_btn).performClick();
        // Registration ends on PlayingGameActivity; reaching it is all that is checked there.
        next(setPwd, PlayingGameActivity.class);

        JSONObject user = user(uidOf("13800000002"));
        assertEquals("小明", user.getString("nickname"));
        // The male choice is stored on the server as the sex text 男.
        assertEquals("男", user.getString("sex"));
        assertTrue(AccountManager.isLoggedIn(setPwd));
    }

    /** Forgot password: SMS code, a new password, and that password then logs in. */
    @Test
    public void forgotPasswordThenLogin() throws Exception {
        seedUser("13800000003", "oldpass");
        Activity login = openLogin();
        login.findViewById(R.id.pm_login_findpas_tv).performClick();
        Activity find = next(login, FindPasActivity.class);

        type(find, R.id.pm_phonenum_et, "13800000003");
        find.findViewById(R.id.pm_verify_btn).performClick();
        waitFor(() -> !find.findViewById(R.id.pm_verify_btn).isEnabled());
        type(find, R.id.pm_verify_et, StubServer.lastCode("13800000003"));
        find.findViewById(R.id.pm_findpas_next_btn).performClick();
        Activity setNew = next(find, SetNewPwdActivity.class);

        type(setNew, R.id.pm_input_pass_ed, "newpass");
        type(setNew, R.id.pm_input_pass_again_ed, "newpass");
        setNew.findViewById(R.id.pm_set_new_pass_btn).performClick();
        waitFor(setNew::isFinishing);

        type(login, R.id.pm_login_phone_et, "13800000003");
        type(login, R.id.pm_login_pass_et, "newpass");
        login.findViewById(R.id.pm_login_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals(uidOf("13800000003"), AccountManager.getUserId(login));
    }

    /** A new WeChat user is sent to complete the profile: avatar, nickname and sex reach the server. */
    @Test
    public void newThirdPartyUserCompletesProfile() throws Exception {
        Activity login = openLogin();
        // The WeChat button logs in without any typed credentials.
        login.findViewById(R.id.pm_login_wechat).performClick();
        waitFor(login::isFinishing);
        assertTrue(AccountManager.isLoggedIn(login));
        Thread.sleep(1500); // the profile check runs on a timer one second after the profile loads
        Activity complete = next(login, CompleteUserInfoActivity.class);

        type(complete, R.id.pm_nickname_ed, "微信用户");
        complete.findViewById(R.id.pm_upload_userinfo_btn).performClick();
        // Submitting without a sex is refused at once with a toast, before any upload.
        assertEquals("必须选择一个性别", ShadowToast.getTextOfLatestToast());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // A 64×64 PNG written to the cache directory is the picture the gallery returns.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        complete.findViewById(R.id.iv_camare).performClick();
        // The camera icon opens ImageUrlActivity, whose dialog offers the album.
        Activity chooser = next(complete, ImageUrlActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.resource_ablum).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The gallery result carries the file's uri and goes to the chooser, which then starts the
        // crop screen.
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The crop result is delivered to complete rather than chooser, with the cropped path
        // under crop_image.
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // the crop screen hands back the cropped picture's path
        shadowOf(complete).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("crop_image", picture.getPath()));

        ((RadioButton) complete.findViewById(R.id.rb_female)).setChecked(true);
        complete.findViewById(R.id.pm_upload_userinfo_btn).performClick();
        next(complete, PlayingGameActivity.class);

        JSONObject user = user(AccountManager.getUserId(complete));
        assertEquals("微信用户", user.getString("nickname"));
        assertEquals("女", user.getString("sex"));
        // A non-empty head_url shows that the avatar reached the server.
        assertFalse(user.getString("head_url").isEmpty());
        // Completing the profile clears the server's new-user flag.
        assertEquals(0, user.getInt("is_new_user"));
    }

    /** A cancelled crop brings no result: the avatar screen stays, still asking for a picture. */
    @Test
    public void cancelledCropKeepsAvatarScreen() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        Activity setup = Robolectric.buildActivity(SetupPhotoActivity.class).setup().get();
        setup.findViewById(R.id.rl_upload_photo).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(setup).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // A cancelled crop comes back with no data, so no avatar is set.
        shadowOf(setup).receiveResult(clip, Activity.RESULT_CANCELED, null);

        setup.findViewById(R.id.commit).performClick();
        // Commit is then refused with the toast asking for an avatar first.
        assertEquals("请先选择头像", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** From the app's start to the login screen: the message tab asks a logged-out user to log in. */
    private static Activity openLogin() {
        Activity activity = AppDriver.launch();
        // The sex chooser shows up on some launches; when it does, girl is picked and confirmed so
        // the flow reaches MainActivity.
        if (activity instanceof SexChooseActivity) {
            activity.findViewById(R.id.itc_girl).performClick();
            activity.findViewById(R.id.bt_choose).performClick();
            activity = AppDriver.follow(activity);
        }
        assertEquals(MainActivity.class, activity.getClass());
        activity.findViewById(R.id.activity_main_tab_msg).performClick();
        return next(activity, LoginViewActivity.class);
    }

    /** Waits for the screen the current one opens, and starts it. */
    static Activity next(Activity current, Class<?> expected) {
        final Intent[] started = new Intent[1];
        // Takes the first intent started after the call; a different screen started first fails
        // the assert below rather than being skipped.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return AppDriver.start(started[0]);
    }

    public static void waitFor(BooleanSupplier condition) {
        // Up to 100 rounds, each idling the app for 100 ms, checking the condition and then
        // sleeping 50 ms; the condition is never checked before the first idle.
        for (int i = 0; i < 100; i++) {
            AppDriver.idle(100);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure.
                throw new AssertionError(e);
            }
        }
        // The failure message carries the last toast shown, which often names what went wrong.
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** An account made on the server as its register endpoint makes one (SMS code, then register). */
    private static void seedUser(String phone, String password) throws Exception {
        get("/api/v1/user/valid/get_code.json?type=102&phone=" + phone);
        // A reply code of 0 marks a successful register.
        assertEquals(0, get("/api/v1/user/register.json?username=" + phone + "&password=" + password
                + "&check_code=" + StubServer.lastCode(phone)).getInt("code"));
    }

    /**
     * Returns the uid as the users object's key string, the same form AccountManager.getUserId
     * returns.
     */
    private static String uidOf(String phone) throws Exception {
        JSONObject users = StubServer.state().getJSONObject("users");
        for (java.util.Iterator<String> it = users.keys(); it.hasNext(); ) {
            String uid = it.next();
            if (phone.equals(users.getJSONObject(uid).optString("phone"))) {
                return uid;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    private static JSONObject user(String uid) throws Exception {
        JSONObject user = StubServer.state().getJSONObject("users").optJSONObject(uid);
        // A missing user fails here rather than as a NullPointerException in the caller.
        assertNotNull(user);
        return user;
    }

    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL("http://open.portal.example" + path).openStream()) {
            // The path already carries its query; the whole body is read as UTF-8 and parsed as
            // one JSON object.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }
}
