package cn.callevex.playmate.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.ClaimsActivity;
import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;
import cn.callevex.playmate.ui.activity.mine.Session;

import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** J23-J30: another user's home page, reached as the app opens it, and the social actions on it. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /** Another user, made on the server as its own client would (register, log in, set the profile); returns its token. */
    static String peer(String phone, String profile) throws Exception {
        Session.register(phone, "secret1");
        String token = Session.get("/oauth/access_token?username=" + phone + "&password=secret1").getJSONObject("ext").getString("access_token");
        Session.get("/api/v1/playmate/update_user_info.json?access_token=" + token + "&" + profile);
        return token;
    }

    static long uid(String token) throws Exception {
        return Session.get("/api/v1/playmate/user_info.json?access_token=" + token).getJSONObject("ext").getLong("uid");
    }

    /** Opens a home page the way every list of the app does (UserHomePageActivity.start) and lets it load. */
    static Activity home(long uid) {
        UserHomePageActivity.start(RuntimeEnvironment.getApplication(), "" + uid);
        Activity home = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.idle(2000);
        return home;
    }

    /** From the app's start (first run: "boy") to the main screen. */
    static Activity main() {
        Activity sex = AppDriver.launch();
        sex.findViewById(R.id.itc_boy).performClick();
        sex.findViewById(R.id.bt_choose).performClick();
        Activity main = AppDriver.follow(sex);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the entry with this text in the dialog on top. */
    static void choose(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        AppDriver.idle(1500);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppDriver.idle(1500);
    }

    static boolean has(String list, long from, long to) throws Exception {
        return StubServer.state().getJSONArray(list).toString().contains(new JSONArray().put(from).put(to).toString());
    }

    static JSONObject lastReport() throws Exception {
        JSONArray reports = StubServer.state().getJSONArray("reports");
        return reports.getJSONObject(reports.length() - 1);
    }

    /** J23, J24: search tab row → the home page shows the profile; the visit is recorded on the server. */
    @Test
    public void searchRowOpensHomePageAndRecordsVisit() throws Exception {
        long dana = uid(peer("13600000023", "nickname=Dana&sex=2&mine_type=2&soliloquy=hello"));
        long me = Session.login("13600000123", "secret1").uid;
        Activity main = main();
        main.findViewById(R.id.activity_main_tab_search).performClick();
        AppDriver.idle(3000);
        RecyclerView results = (RecyclerView) main.findViewById(R.id.search_recyclerview);
        ((View) find(results, "Dana").getParent()).performClick();
        Activity home = AppDriver.start(shadowOf(main).getNextStartedActivity());
        AppDriver.idle(2000);

        assertEquals(UserHomePageActivity.class, home.getClass());
        String shown = AppDriver.describe(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("#tv_nickname \"Dana\"") && shown.contains("#tv_id \"" + dana + "\"") && shown.contains("hello"));
        assertTrue(has("looks", me, dana));
    }

    /** J25: the like button toggles the like on the server; on one's own page it is refused. */
    @Test
    public void likeToggles() throws Exception {
        long erin = uid(peer("13600000025", "nickname=Erin&sex=2"));
        long me = Session.login("13600000125", "secret1").uid;
        Activity home = home(erin);
        click(home, R.id.btn_like);
        assertEquals("已经喜欢", ShadowToast.getTextOfLatestToast());
        assertTrue(has("likes", me, erin));
        click(home, R.id.btn_like);
        assertEquals("取消喜欢", ShadowToast.getTextOfLatestToast());
        assertFalse(has("likes", me, erin));

        click(home(me), R.id.btn_like);
        assertEquals("谁给你的自信让你如此自恋", ShadowToast.getTextOfLatestToast());
    }

    /** J26: saying hi reaches the other user's inbox (type 9); to oneself it is refused. */
    @Test
    public void sayHi() throws Exception {
        long fay = uid(peer("13600000026", "nickname=Fay&sex=2"));
        long me = Session.login("13600000126", "secret1").uid;
        click(home(fay), R.id.btn_say_hi);
        assertEquals("HI过了", ShadowToast.getTextOfLatestToast());
        assertTrue(has("greets", me, fay));
        assertEquals(9, StubServer.state().getJSONObject("inbox").getJSONArray("" + fay).getJSONObject(0).getInt("type"));

        click(home(me), R.id.btn_say_hi);
        assertEquals("请不要自言自语...", ShadowToast.getTextOfLatestToast());
    }

    /** J27: blocking is refused before the two have chatted; after a chat it blocks (confirmed) and unblocks. */
    @Test
    public void blockAndUnblock() throws Exception {
        String gina = peer("13600000027", "nickname=Gina&sex=2");
        long me = Session.login("13600000127", "secret1").uid;
        Activity home = home(uid(gina));
        click(home, R.id.title_fun2);
        choose("阻止");
        assertEquals("你们还没有聊过天不能阻止哦~", ShadowToast.getTextOfLatestToast());

        try (Socket chat = new Socket("127.0.0.1", 81)) { // Gina writes to me from her own client
            DataOutputStream out = new DataOutputStream(chat.getOutputStream());
            for (JSONObject m : new JSONObject[]{new JSONObject().put("type", 3).put("token", gina),
                    new JSONObject().put("type", 1).put("to", me).put("format", 1).put("text", "hi")}) {
                byte[] b = m.toString().getBytes(StandardCharsets.UTF_8);
                out.writeInt(b.length + 2);
                out.writeShort(b.length);
                out.write(b);
            }
            out.flush();
            Thread.sleep(500);
        }
        home = home(uid(gina));
        click(home, R.id.title_fun2);
        choose("阻止");
        choose("阻止"); // the confirm dialog's button
        assertEquals("已经阻止", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.state().getJSONArray("blocks").toString().contains(me + ">" + uid(gina)));
        click(home, R.id.title_fun2);
        choose("取消阻止");
        assertEquals("取消阻止", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.state().getJSONArray("blocks").toString().contains(me + ">" + uid(gina)));
    }

    /** J28: the report screen from the home page menu needs a reason, then sends the report and closes. */
    @Test
    public void reportUser() throws Exception {
        long hana = uid(peer("13600000028", "nickname=Hana&sex=2"));
        Session.login("13600000128", "secret1");
        Activity home = home(hana);
        click(home, R.id.title_fun2);
        choose("举报");
        Activity claims = AppDriver.start(shadowOf(home).getNextStartedActivity());
        assertEquals(ClaimsActivity.class, claims.getClass());
        View submit = find(claims.getWindow().getDecorView(), "提交");
        submit.performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        ((CheckBox) claims.findViewById(R.id.claim_fake_cb)).setChecked(true);
        submit.performClick();
        AppDriver.idle(1500);
        assertEquals("感谢你的举报，我们会尽快进行核实处理", ShadowToast.getTextOfLatestToast());
        assertTrue(claims.isFinishing());
        JSONObject report = lastReport();
        assertEquals(hana, report.getLong("fuid"));
        assertFalse(report.getString("report_reason").isEmpty());
    }

    /** J29: with no photos the gallery offers an invite to upload; it is sent once and the slot is disabled; not to oneself. */
    @Test
    public void inviteToUploadPhotos() throws Exception {
        long ivy = uid(peer("13600000029", "nickname=Ivy&sex=2"));
        long me = Session.login("13600000129", "secret1").uid;
        Activity home = home(ivy);
        RecyclerView gallery = (RecyclerView) home.findViewById(R.id.rc_photo_list);
        View upload = gallery.getChildAt(0).findViewById(R.id.btn_upload_photo);
        upload.performClick();
        AppDriver.idle(1500);
        assertEquals("已邀请", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isEnabled());
        assertTrue(StubServer.state().getJSONObject("inbox").getJSONArray("" + ivy).toString().contains("\"type\":10"));
        assertTrue(has("invites", me, ivy));

        Activity own = home(me);
        ((RecyclerView) own.findViewById(R.id.rc_photo_list)).getChildAt(0).findViewById(R.id.btn_upload_photo).performClick();
        assertEquals("您可以在个人资料中上传照片哦", ShadowToast.getTextOfLatestToast());
    }

    /** J30: "invite to complete the profile" is sent once; on one's own page it points to the profile instead. */
    @Test
    public void inviteToCompleteProfile() throws Exception {
        long jo = uid(peer("13600000030", "nickname=Jo&sex=2"));
        long me = Session.login("13600000130", "secret1").uid;
        Activity home = home(jo);
        click(home, R.id.btn_complete);
        assertEquals("已邀请", ShadowToast.getTextOfLatestToast());
        assertFalse(home.findViewById(R.id.btn_complete).isClickable());
        assertTrue(StubServer.state().getJSONObject("inbox").getJSONArray("" + jo).toString().contains("\"type\":11"));

        click(home(me), R.id.btn_complete);
        assertEquals("您可以在个人档案中修改资料哦", ShadowToast.getTextOfLatestToast());
    }
}
