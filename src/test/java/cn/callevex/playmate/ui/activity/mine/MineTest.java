package cn.callevex.playmate.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.mine.settings.SettingAlterPnActivity;
import cn.callevex.playmate.ui.activity.mine.settings.SettingBindActivity;
import cn.callevex.playmate.ui.activity.mine.settings.SettingBindExistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view that opens a screen for a result and starts that screen. */
    static Activity next(Activity caller, int id) {
        caller.findViewById(id).performClick();
        return AppDriver.start(shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    /** Types the phone, asks for the SMS code, types the code the server sent and goes on. */
    static void smsStep(Activity screen, int phoneField, String phone, int sendButton, int codeField, int nextButton) {
        if (phoneField != 0) type(screen, phoneField, phone);
        String before = StubServer.lastCode(phone);
        int sent = ShadowToast.shownToastCount();
        screen.findViewById(sendButton).performClick();
        // The reply's "sent" toast, not only the server's new code, so that it can't end the next wait.
        Session.await(() -> !java.util.Objects.equals(before, StubServer.lastCode(phone)) && ShadowToast.shownToastCount() > sent);
        type(screen, codeField, StubServer.lastCode(phone));
        assertTrue(screen.findViewById(nextButton).isEnabled());
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(nextButton).performClick();
        Session.await(() -> screen.isFinishing() || ShadowToast.shownToastCount() > shown);
    }

    /** A second account that views or likes the logged-in user, as another client would; returns its token. */
    static String other(String phone, String nickname) throws Exception {
        Session.register(phone, "secret1");
        String token = Session.get("/oauth/access_token?username=" + phone + "&password=secret1").getJSONObject("ext").getString("access_token");
        Session.get("/api/v1/playmate/update_user_info.json?access_token=" + token + "&nickname=" + nickname);
        return token;
    }

    /** J61, J63: the phone card's button opens binding; the SMS-verified number is bound and the card shows it bound. */
    @Test
    public void bindPhoneFromApprovalCard() throws Exception {
        long uid = Session.login("13900000063", "secret1").uid;
        Activity card = Session.open(ApprovalActivity.class, new Intent().putExtras(ApprovalActivity.buildArguments(1, "")));
        Activity bind = next(card, R.id.bt_approal);
        assertEquals(SettingBindActivity.class, bind.getClass());
        smsStep(bind, R.id.pm_bind_pn_et, "13700000063", R.id.pm_bind_verify_btn, R.id.pm_bind_verify_et, R.id.pm_bind_nextstep);
        assertTrue(bind.isFinishing());
        assertEquals("13700000063", StubServer.state().getJSONObject("users").getJSONObject("" + uid).getString("phone"));
        shadowOf(card).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("137****0063", text(card, R.id.tv_desc));
        assertEquals(card.getString(R.string.phone_approval_success), text(card, R.id.tv_line));
    }

    /** J63: a number that another account holds is refused with its own message, and the screen stays. */
    @Test
    public void bindTakenPhoneRefused() throws Exception {
        Session.login("13900000163", "secret1");
        Session.register("13900000263", "secret1");
        Activity bind = Session.open(SettingBindActivity.class, null);
        smsStep(bind, R.id.pm_bind_pn_et, "13900000263", R.id.pm_bind_verify_btn, R.id.pm_bind_verify_et, R.id.pm_bind_nextstep);
        assertEquals("待绑定账号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(!bind.isFinishing());
    }

    /** J61, J62: the ID card is verified on the server; a wrong number gets its own message. */
    @Test
    public void realNameApproval() throws Exception {
        Session.login("13900000062", "secret1");
        Activity card = Session.open(ApprovalActivity.class, new Intent().putExtras(ApprovalActivity.buildArguments(0, "")));
        Activity input = next(card, R.id.bt_approal);
        type(input, R.id.et_input_name, "张三");
        type(input, R.id.et_input_card, "110105194912310021");
        int shown = ShadowToast.shownToastCount();
        input.findViewById(R.id.commit).performClick();
        Session.await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("认证失败,请检查您的输入的身份证号是否正确 ", ShadowToast.getTextOfLatestToast());
        type(input, R.id.et_input_card, "11010519491231002X");
        input.findViewById(R.id.commit).performClick();
        Session.await(input::isFinishing);
        assertTrue(input.isFinishing());
        shadowOf(card).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), null);
        assertEquals(card.getString(R.string.name_approval_success), text(card, R.id.tv_line));
    }

    /** J65, J64: the bound number is shown masked; changing it verifies the current number by SMS, then opens binding. */
    @Test
    public void changeBoundPhone() throws Exception {
        Session.login("13900000064", "secret1");
        Activity shown = Session.open(SettingBindExistActivity.class, new Intent().putExtras(SettingBindExistActivity.buildArgs("13900000064")));
        assertEquals("139****0064", text(shown, R.id.pm_bind_phonenum));
        Activity alter = next(shown, R.id.pm_bind_revice);
        assertEquals(SettingAlterPnActivity.class, alter.getClass());
        smsStep(alter, 0, "13900000064", R.id.pm_alter_verify_btn, R.id.pm_alter_verify_et, R.id.pm_alter_nextstep);
        assertTrue(alter.isFinishing());
        assertEquals(SettingBindActivity.class.getName(), shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
    }

    /** J66: a visitor shows up in the who-viewed-me list. */
    @Test
    public void whoSawMe() throws Exception {
        long me = Session.login("13900000066", "secret1").uid;
        Session.get("/api/v1/playmate/look/operator.json?fuid=" + me + "&access_token=" + other("13900000166", "Bob"));
        Activity list = Session.open(WhoSeeMeActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Session.await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** J67: the likes screen shows who I like and, on its second tab, who likes me. */
    @Test
    public void likeLists() throws Exception {
        long me = Session.login("13900000067", "secret1").uid;
        Session.get("/api/v1/playmate/like/operator.json?fuid=" + me + "&access_token=" + other("13900000167", "Cat"));
        Activity likes = Session.open(LikeBelikeViewActivity.class, null);
        likes.findViewById(R.id.pm_belike_tv).performClick();
        Session.await(() -> AppDriver.describe(likes.getWindow().getDecorView()).contains("Cat"));
        assertEquals(1, ((ViewPager) likes.findViewById(R.id.pm_likebelike_vp)).getCurrentItem());
        assertTrue(AppDriver.describe(likes.getWindow().getDecorView()).contains("Cat"));
    }

    /** J67: a page that failed to load is fetched, not skipped, when the list is scrolled to its end again. */
    @Test
    public void failedLikePageIsNotSkipped() throws Exception {
        long me = Session.login("13900000068", "secret1").uid;
        for (int i = 10; i < 31; i++) { // 21 likes: two pages of 10, then one
            Session.get("/api/v1/playmate/like/operator.json?fuid=" + me + "&access_token=" + other("139000002" + i, "L" + i));
        }
        Activity likes = Session.open(LikeBelikeViewActivity.class, null);
        likes.findViewById(R.id.pm_belike_tv).performClick();
        RecyclerView rows = likes.findViewById(R.id.pm_fragment_belike_rv);
        Session.await(() -> rows.getAdapter().getItemCount() == 10);
        ConnectivityManager net = (ConnectivityManager) likes.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null); // offline: the second page fails
        toEnd(rows);
        shadowOf(net).setActiveNetworkInfo(online);
        toEnd(rows);
        Session.await(() -> rows.getAdapter().getItemCount() >= 21);
        AppDriver.idle(500);
        assertEquals(21, rows.getAdapter().getItemCount()); // 20 likes and the footer
    }

    static void toEnd(RecyclerView rows) {
        rows.smoothScrollBy(0, 100000);
        AppDriver.idle(1000);
    }
}
