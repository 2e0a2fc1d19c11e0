package cn.callevex.playmate.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.activity.UserHomePageActivity;
import cn.callevex.playmate.ui.activity.WebViewActivity;
import cn.callevex.playmate.ui.activity.photo.DisplayImageActivity;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.ui.activity.mine.Session;
import cn.callevex.playmate.ui.activity.mine.userinfo.UserinfoViewActivity;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import javax.imageio.ImageIO;

import stub.server.StubServer;

/** J31-J44, J68: chats, notifications and the special threads between the logged-in user and another user ("peer"). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    Application app;
    long me, peer;
    String peerToken, phone;

    /** "me" logs in through the app and its socket comes online; "peer" (nickname 阿峰) acts on the server. */
    @Before
    public void logIn() throws Exception {
        app = AppDriver.reset();
        String n = String.format("%08d", System.nanoTime() % 100000000);
        phone = "136" + n;
        me = Session.login(phone, "secret1").uid;
        peer = Session.register("135" + n, "secret2");
        peerToken = Session.get("/oauth/access_token?username=135" + n + "&password=secret2").getJSONObject("ext").getString("access_token");
        Session.get("/api/v1/playmate/update_user_info.json?nickname=%E9%98%BF%E5%B3%B0&access_token=" + peerToken);
        AppDriver.socketSettled();
        AppDriver.await("socket online", () -> StubServer.state().getJSONArray("online").toString().contains("" + me));
    }

    /** Opens the screen an intent names, then each screen it opens in turn; returns the last. */
    Activity follow(Intent intent) throws Exception {
        Activity current = null;
        for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            current = AppDriver.start(intent);
            AppDriver.idle(1500);
        }
        return current;
    }

    /** The main screen on its messages tab. */
    Activity messagesTab() throws Exception {
        Activity main = AppDriver.start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.activity_main_tab_msg).performClick();
        AppDriver.idle(1000);
        return main;
    }

    /** Taps the conversation row that shows this text and opens the screen it starts. */
    Activity tapRow(Activity main, String text) throws Exception {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.describe(list.getChildAt(i)).contains("\"" + text + "\"")) {
                list.getChildAt(i).performClick();
                Activity next = AppDriver.start(shadowOf(app).getNextStartedActivity());
                AppDriver.idle(2000);
                return next;
            }
        }
        throw new AssertionError(AppDriver.describe(list));
    }

    static String texts(Activity a) {
        return AppDriver.describe(a.getWindow().getDecorView());
    }

    /** J41, J20: a hi from the peer shows on the 打招呼 row; its screen lists the peer, whose button says hi back. The tab's profile notice opens the profile hub. */
    @Test
    public void hiThreadListsGreeterAndSaysHiBack() throws Exception {
        Session.get("/api/v1/playmate/greet/operator.json?fuid=" + me + "&access_token=" + peerToken);
        Activity main = messagesTab();
        main.findViewById(R.id.tv_notice).performClick();
        assertEquals(UserinfoViewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Activity hi = tapRow(main, "打招呼");
        assertTrue(texts(hi), texts(hi).contains("\"阿峰\""));
        hi.findViewById(R.id.btn_say_hi).performClick();
        AppDriver.await("hi back on the server", () -> StubServer.state().getJSONArray("greets").toString().contains("[" + me + "," + peer + "]"));
    }

    /** J42: an invitation to upload photos shows on the 邀请 row; its screen lists it, and a tap opens the inviter's home page. */
    @Test
    public void invitationThreadOpensInvitersHomePage() throws Exception {
        Session.get("/api/v1/playmate/invite/photo.json?fuid=" + me + "&access_token=" + peerToken);
        AppDriver.await("invitation stored", () -> MessageDBManager.getInstance().hasThread(Conversations.INVITATION.id2));
        Activity invites = tapRow(messagesTab(), "邀请");
        RecyclerView list = (RecyclerView) invites.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("" + peer, home.getStringExtra("key.uid"));
    }

    /** J68, J39: a like shows as an unread badge on the messages tab and on the Me tab's 喜欢的人 row; the 喜欢 row lists the liker, whose box likes back. */
    @Test
    public void likeRowBadgeAndLikeBack() throws Exception {
        Session.get("/api/v1/playmate/like/operator.json?fuid=" + me + "&access_token=" + peerToken);
        AppDriver.await("like stored", () -> MessageDBManager.getInstance().hasThread(Conversations.LIKE.id2));
        Activity main = messagesTab();
        TextView badge = (TextView) main.findViewById(R.id.activity_main_msgcount_tv);
        AppDriver.await("badge 1", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        main.findViewById(R.id.activity_main_tab_user_center).performClick(); // the Me tab's 喜欢的人 row counts it too
        AppDriver.idle(1000);
        assertTrue(texts(main), texts(main).matches("(?s).*\"喜欢的人\"\\s*TextView #tv_msg_count \"1\".*"));
        main.findViewById(R.id.activity_main_tab_msg).performClick();
        AppDriver.idle(500);

        Activity likes = tapRow(main, "喜欢");
        assertTrue(texts(likes), texts(likes).contains("\"阿峰\""));
        ((CheckBox) likes.findViewById(R.id.btn_like)).setChecked(true);
        AppDriver.await("liked back on the server", () -> StubServer.state().getJSONArray("likes").toString().contains("[" + me + "," + peer + "]"));
        AppDriver.await("badge cleared", () -> badge.getVisibility() == View.GONE);
        RecyclerView rows = likes.findViewById(R.id.pm_fragment_belike_rv);
        AppDriver.await("box still checked once rebound, as when the row scrolls back", () -> {
            rows.getAdapter().notifyDataSetChanged();
            AppDriver.idle(300);
            return ((CheckBox) likes.findViewById(R.id.btn_like)).isChecked();
        });
    }

    /** A picture uploaded to the server as this token's user, from another client; returns the photo {efsid, url ...}. */
    static JSONObject upload(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://mateupload.portal.example/api/v1/playmate/user/upload.json"
                + "?type=0&photo_type=0&format=0&access_token=" + token).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--XyZ\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.png\"\r\n\r\n".getBytes("UTF-8"));
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", out);
            out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONArray("ext").getJSONObject(0);
    }

    /** J68, J40: the peer likes my photo (uploaded from another client); the 喜欢 row's second tab lists the peer with the photo, and the row opens the peer's home page. */
    @Test
    public void likedPhotoTabOpensLikersHomePage() throws Exception {
        long efsid = upload(cn.a.a.b.b.storage.AccountManager.getSessionToken(app)).getLong("efsid");
        Session.get("/api/v1/playmate/user/photo/like_photo.json?efsid=" + efsid + "&access_token=" + peerToken);
        AppDriver.await("like stored", () -> MessageDBManager.getInstance().hasThread(Conversations.LIKE.id2));

        Activity likes = tapRow(messagesTab(), "喜欢");
        likes.findViewById(R.id.pm_belike_tv).performClick();
        AppDriver.idle(2000);
        ViewGroup pages = (ViewGroup) likes.findViewById(R.id.pm_likebelike_vp);
        View row = null;
        for (int i = 0; i < pages.getChildCount(); i++) { // the page with the photo rows
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.pm_fragment_belike_rv);
            if (list.getChildCount() > 0 && AppDriver.describe(list).contains("#iv_photo")) row = list.getChildAt(0);
        }
        assertTrue(texts(likes), row != null);
        assertTrue(AppDriver.describe(row), AppDriver.describe(row).contains("\"阿峰\"") && AppDriver.describe(row).contains("#iv_photo"));
        row.performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("" + peer, home.getStringExtra("key.uid"));
    }

    /** The peer sends these texts (or type-1 frames) to "me" over its own chat socket, after its login frame. */
    void say(Object... texts) throws Exception {
        int before = messageCount();
        try (Socket socket = new Socket(ApiUrls.messageHost, ApiUrls.defaultPort)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            List<JSONObject> frames = new ArrayList<>();
            frames.add(new JSONObject().put("type", 3).put("token", peerToken));
            for (Object t : texts) frames.add((t instanceof JSONObject ? (JSONObject) t : new JSONObject().put("format", 1).put("text", t)).put("type", 1).put("to", me));
            for (JSONObject frame : frames) {
                byte[] b = frame.toString().getBytes("UTF-8");
                out.writeInt(b.length + 2);
                out.writeShort(b.length);
                out.write(b);
            }
            out.flush();
            AppDriver.await("messages stored", () -> messageCount() == before + texts.length);
        }
    }

    /** The messages stored in the chat with the peer. */
    int messageCount() {
        MessageDBManager db = MessageDBManager.getInstance();
        return db.hasThread("" + peer) ? db.getMessages(db.getThreadIdByRecipients("" + peer), true).size() : 0;
    }

    /** The notification last shown, or an empty one. */
    Notification notification() {
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.isEmpty() ? new Notification() : shown.get(shown.size() - 1);
    }

    /** J31, J39, J36, J17: the peer's message shows a badge; its row opens the chat with the bubble, marked read, and the badge clears. */
    @Test
    public void conversationRowOpensChatMarkedRead() throws Exception {
        say("周末见");
        Activity main = messagesTab();
        TextView badge = (TextView) main.findViewById(R.id.activity_main_msgcount_tv);
        AppDriver.await("badge 1", () -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        Activity chat = tapRow(main, "周末见");
        assertTrue(chat instanceof MessageDetailActivity);
        assertTrue(texts(chat), texts(chat).contains("\"周末见\""));
        MessageDBManager db = MessageDBManager.getInstance();
        assertEquals(0, db.getThread(db.getThreadIdByRecipients("" + peer)).unreadCount);
        AppDriver.await("badge cleared", () -> badge.getVisibility() == View.GONE);
        say("还在吗"); // with the chat open, a new message shows as a bubble and is read at once
        AppDriver.idle(500);
        assertTrue(texts(chat), texts(chat).contains("\"还在吗\""));
        assertEquals(0, db.getThread(db.getThreadIdByRecipients("" + peer)).unreadCount);
        // J17: Back on the main screen goes to the home screen
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /** J20, J36: five users writing at once while the messages tab shows give five new rows, and the tab's badge counts five. */
    @Test
    public void fiveNewChatsAtOnceListFiveRows() throws Exception {
        Activity main = messagesTab();
        long[] others = new long[5];
        for (int i = 0; i < 5; i++) others[i] = Session.register("13" + i + phone.substring(3), "secret1");
        for (int i = 0; i < 5; i++) StubServer.push(me, new JSONObject().put("type", 1).put("from", others[i]).put("to", me).put("format", 1).put("text", "来" + i));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview);
        TextView badge = (TextView) main.findViewById(R.id.activity_main_msgcount_tv);
        AppDriver.await("five rows", () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5 && "5".equals(badge.getText().toString()));
    }

    /** The app's first start from the launcher: the gender choice ("boy"), then the main screen. */
    void firstRun() throws Exception {
        Activity sex = follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        sex.findViewById(R.id.itc_boy).performClick();
        sex.findViewById(R.id.bt_choose).performClick();
        follow(shadowOf(app).getNextStartedActivity());
    }

    /** Puts the app in the background, as the chat notifications require. */
    void background() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
    }

    /** J37: messages arriving in the background make a notification "[n条] text", whose tap opens the chat. */
    @Test
    public void notificationCountsAndOpensChat() throws Exception {
        firstRun();
        background();
        say("在吗", "开黑吗");
        AppDriver.await("notified", () -> "[2条]开黑吗".equals(String.valueOf(shadowOf(notification()).getContentText())));
        Notification last = notification();
        Activity chat = follow(shadowOf(last.contentIntent).getSavedIntent());
        assertTrue(chat.toString(), chat instanceof MessageDetailActivity);
        assertTrue(texts(chat), texts(chat).contains("\"开黑吗\""));
    }

    /** Whether the view with this id shows on the bubble at the end of the chat. */
    static boolean lastBubbleShows(Activity chat, int id) {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerview);
        View v = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** J33, J34: a picture sent while the session has expired on the server shows the failure icon; after a new login a tap on the icon resends it as an image. */
    @Test
    public void imageFailsThenResends() throws Exception {
        say("发张照片看看");
        Activity chat = tapRow(messagesTab(), "发张照片看看");
        File picture = new File(app.getCacheDir(), "chat.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", picture);
        Session.get("/oauth/logout?access_token=" + cn.a.a.b.b.storage.AccountManager.getSessionToken(app)); // the session ends on the server
        chat.findViewById(R.id.right_img).performClick();
        Activity chooser = AppDriver.start(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.resource_ablum).performClick();
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        AppDriver.await("failure icon", () -> lastBubbleShows(chat, R.id.msg_detail_failure));

        String old = cn.a.a.b.b.storage.AccountManager.getSessionToken(app);
        cn.callevex.playmate.logic.AccountManager.getInstance().verifyLogin(phone, "secret1", null); // the user logs in again
        AppDriver.await("new session", () -> !old.equals(cn.a.a.b.b.storage.AccountManager.getSessionToken(app)));
        AppDriver.socketSettled(); // the socket logs in again with the new session (a send meanwhile would fail)
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerview);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msg_detail_failure).performClick();
        assertTrue(lastBubbleShows(chat, R.id.msg_detail_sending));
        AppDriver.await("image at the server", () -> String.valueOf(StubServer.state().getJSONObject("inbox").optJSONArray("" + peer)).contains("\"format\":3"));
        AppDriver.await("sent", () -> !lastBubbleShows(chat, R.id.msg_detail_sending) && !lastBubbleShows(chat, R.id.msg_detail_failure));
    }

    /** J43: system notices (socket type 4/5) show once per id in the assistant thread, a read-only chat. */
    @Test
    public void assistantNoticesShowReadOnly() throws Exception {
        StubServer.push(me, new JSONObject().put("type", 4).put("id", 7).put("text", "欢迎来到玩伴"));
        StubServer.push(me, new JSONObject().put("type", 4).put("id", 7).put("text", "欢迎来到玩伴"));
        StubServer.push(me, new JSONObject().put("type", 5).put("id", 8).put("text", "资料审核通过"));
        MessageDBManager db = MessageDBManager.getInstance();
        AppDriver.await("notices stored", () -> db.hasThread(Conversations.ASSISTANT.id2) && db.getMessages(db.getThreadIdByRecipients(Conversations.ASSISTANT.id2), true).size() == 2);
        AppDriver.idle(1000);
        assertEquals(2, db.getMessages(db.getThreadIdByRecipients(Conversations.ASSISTANT.id2), true).size()); // id 7 only once
        Activity notices = tapRow(messagesTab(), "资料审核通过");
        assertTrue(notices instanceof MessageDetailActivity);
        assertTrue(texts(notices), texts(notices).contains("\"欢迎来到玩伴\"") && texts(notices).contains("\"资料审核通过\""));
        assertEquals(View.GONE, notices.findViewById(R.id.input).getVisibility());
        assertFalse(texts(notices), texts(notices).contains("#title_fun2"));
    }

    /** J44: a card push (socket type 15) shows a notification with its icon, whose tap opens its page in the web view. */
    @Test
    public void cardPushOpensItsPage() throws Exception {
        firstRun();
        StubServer.push(me, new JSONObject().put("type", 15).put("title", "周末活动").put("sub_title", "报名开始了")
                .put("url", "http://www.portal.example/event").put("icon_url", upload(peerToken).getString("url")));
        AppDriver.await("notified", () -> "周末活动".equals(String.valueOf(shadowOf(notification()).getContentTitle())));
        assertTrue(notification().getLargeIcon() != null); // the card's icon
        assertEquals("报名开始了", shadowOf(notification()).getContentText().toString());
        Activity page = follow(shadowOf(notification().contentIntent).getSavedIntent());
        assertTrue(page.toString(), page instanceof WebViewActivity);
        assertTrue(page.getIntent().getExtras().toString(), page.getIntent().getExtras().toString().contains("http://www.portal.example/event"));
    }

    /** Clicks the view showing this text inside v. */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** J35: a long press on a message offers 删除, which removes it from the chat and the store; the peer's avatar opens the peer's home page. */
    @Test
    public void deleteBubbleAndOpenPeerHome() throws Exception {
        say("第一句", "第二句");
        Activity chat = tapRow(messagesTab(), "第二句");
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_detail_txt).performLongClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        AppDriver.idle(500);
        assertFalse(texts(chat), texts(chat).contains("\"第一句\""));
        MessageDBManager db = MessageDBManager.getInstance();
        assertEquals("第二句", db.getMessages(db.getThreadIdByRecipients("" + peer), true).get(0).body);
        assertEquals(1, db.getMessages(db.getThreadIdByRecipients("" + peer), true).size());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_detail_avatar).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("" + peer, home.getStringExtra("key.uid"));
    }

    /** J36, J35: the peer's picture shows as an image bubble; 保存图片 copies it to the pictures folder, and a tap opens the viewer. */
    @Test
    public void receivedImageIsSavedAndViewed() throws Exception {
        String url = upload(peerToken).getString("url");
        say(new JSONObject().put("format", 3).put("file_url", url).put("thumbnail_url", url));
        Activity chat = tapRow(messagesTab(), "[图片]");
        View image = ((RecyclerView) chat.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.msg_detail_img);
        image.performLongClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片"));
        File saved = new File(AppConfig.picturesDir, "PlayMate_Saved_" + MessageDBManager.getInstance().getMessages(
                MessageDBManager.getInstance().getThreadIdByRecipients("" + peer), true).get(0).date + ".jpeg");
        AppDriver.await("saved", () -> saved.length() > 0);

        image.performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getExtras().toString(), viewer.getExtras().toString().contains(url));
    }

    /** J27 from the chat menu (更多): 阻止 asks first, then blocks on the server; the menu then offers 取消阻止, which unblocks. */
    @Test
    public void chatMenuBlocksAndUnblocks() throws Exception {
        say("你好");
        Activity chat = tapRow(messagesTab(), "你好");
        chat.findViewById(R.id.title_fun2).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "阻止"));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "阻止")); // the confirm dialog
        AppDriver.await("blocked on the server", () -> StubServer.state().getJSONArray("blocks").toString().contains(me + ">" + peer));
        AppDriver.idle(1000); // the reply reaches the screen
        chat.findViewById(R.id.title_fun2).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消阻止"));
        AppDriver.await("unblocked on the server", () -> !StubServer.state().getJSONArray("blocks").toString().contains(me + ">" + peer));
    }
}
