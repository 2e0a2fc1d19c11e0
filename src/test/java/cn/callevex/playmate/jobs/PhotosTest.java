package cn.callevex.playmate.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.ui.activity.photo.ClipImageActivity;
import cn.callevex.playmate.ui.activity.photo.DisplayImageActivity;
import cn.callevex.playmate.ui.activity.photo.ImageUrlActivity;
import cn.callevex.playmate.ui.activity.photo.MyPhotoAlbumActivity;
import cn.callevex.playmate.ui.activity.mine.Session;
import cn.callevex.playmate.util.CameraUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** J46-J52: own album uploads and deletes, the photo viewer, the avatar and the picker, against the stand-in server (J45: AlbumTest). */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** Album photos the user uploads from another client (multipart, as the app sends them). */
    static void upload(String token, int count) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) red.setRGB(x % 8, x / 8, 0xff0000);
        ImageIO.write(red, "png", png);
        for (int i = 0; i < count; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL("http://mateupload.portal.example/api/v1/playmate/user/upload.json"
                    + "?type=0&photo_type=0&format=0&access_token=" + token).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            try (OutputStream out = c.getOutputStream()) {
                out.write("--XyZ\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.png\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.write(png.toByteArray());
                out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        }
    }

    static String token() {
        return AccountManager.getSessionToken(RuntimeEnvironment.getApplication());
    }

    static int photosOf(long uid) throws Exception {
        JSONArray all = StubServer.state().getJSONArray("photos");
        int n = 0;
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getLong("uid") == uid) n++;
        return n;
    }

    /** Taps a cell of a list (scrolled into view), or the view with this id inside it. */
    static void tap(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        AppDriver.idle(300);
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? cell : cell.findViewById(id)).performClick();
        AppDriver.idle(1500);
    }

    static Activity started() {
        Activity next = AppDriver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.idle(1500);
        return next;
    }

    /** The device's media store, which the system asks to scan the camera's output file (Robolectric has none). */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
    }

    /** The picker (J52): the chooser dialog, then the gallery or the camera hands back a picture. */
    static void pick(Activity chooser, boolean camera) throws Exception {
        assertEquals(ImageUrlActivity.class, chooser.getClass());
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.resource_camera : R.id.resource_ablum).performClick();
        Intent asked = shadowOf(chooser).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        if (camera) {
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", new File(CameraUtils.cameraImagePath));
        } else {
            answer.setData(Uri.fromFile(picture("gallery.png")));
        }
        shadowOf(chooser).receiveResult(asked, Activity.RESULT_OK, answer);
        assertTrue(chooser.isFinishing());
        AppDriver.idle(2000);
    }

    /** From the app's start to the Me tab of the main screen. */
    static Activity meTab() {
        Activity main = HomePageTest.main();
        main.findViewById(R.id.activity_main_tab_user_center).performClick();
        AppDriver.idle(3000);
        return main;
    }

    /** Me → album button. */
    static Activity album() {
        Activity main = meTab();
        main.findViewById(R.id.btn_go_to_photo_album).performClick();
        Activity album = started();
        assertEquals(MyPhotoAlbumActivity.class, album.getClass());
        return album;
    }

    /** J46, J52: the own album's camera tile uploads a picture from the gallery, then one from the camera. */
    @Test
    public void uploadFromGalleryAndCamera() throws Exception {
        org.robolectric.Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        long me = Session.login("13500000046", "secret1").uid;
        Activity album = album();
        assertEquals("我的相册", ((TextView) album.findViewById(R.id.title_name)).getText().toString());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.my_pthoto_recyclerview);
        tap(grid, 0, 0);
        pick(started(), false);
        assertEquals(1, photosOf(me));
        assertEquals(2, grid.getAdapter().getItemCount()); // the camera tile and the new photo

        tap(grid, 0, 0);
        pick(started(), true);
        assertEquals(2, photosOf(me));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /** J47: in delete mode the marked photo is deleted on the server and the album reloads without it. */
    @Test
    public void deleteOwnPhoto() throws Exception {
        long me = Session.login("13500000047", "secret1").uid;
        upload(token(), 2);
        Activity album = album();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.my_pthoto_recyclerview);
        album.findViewById(R.id.title_fun).performClick();
        tap(grid, 0, R.id.rl_photoalbum_root);
        album.findViewById(R.id.title_fun).performClick();
        AppDriver.idle(2000);
        assertEquals(1, photosOf(me));
        assertEquals("删除", ((TextView) album.findViewById(R.id.title_fun)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    /** J48, J49 (and J28 for a photo): a home page photo opens the viewer on it; liking it counts; its menu reports it; contact opens the chat. */
    @Test
    public void viewAndLikePhoto() throws Exception {
        String lea = HomePageTest.peer("13500000048", "nickname=Lea&sex=2");
        upload(lea, 2);
        long me = Session.login("13500000148", "secret1").uid;
        Activity home = HomePageTest.home(HomePageTest.uid(lea));
        tap((RecyclerView) home.findViewById(R.id.rc_photo_list), 1, R.id.photo);
        Activity viewer = started();
        assertEquals(DisplayImageActivity.class, viewer.getClass());
        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.displayimage_vp)).getCurrentItem());

        viewer.findViewById(R.id.photo_like_o).performClick();
        AppDriver.idle(1500);
        assertEquals("已经喜欢", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) viewer.findViewById(R.id.phone_like_number)).getText().toString());
        long first = 0; // the gallery shows the newest first: position 1 is Lea's first photo
        JSONArray photos = StubServer.state().getJSONArray("photos");
        for (int i = photos.length() - 1; i >= 0; i--)
            if (photos.getJSONObject(i).getLong("uid") == HomePageTest.uid(lea)) first = photos.getJSONObject(i).getLong("efsid");
        assertTrue(HomePageTest.has("photo_likes", me, first));

        // J28 for a photo: the viewer's menu reports the photo shown
        viewer.findViewById(R.id.title_fun2).performClick();
        HomePageTest.choose("举报照片");
        Activity claims = started();
        assertEquals("被举报图片", ((TextView) claims.findViewById(R.id.claim_choice_tv)).getText().toString());
        ((android.widget.CheckBox) claims.findViewById(R.id.claim_porn_cb)).setChecked(true);
        HomePageTest.find(claims.getWindow().getDecorView(), "提交").performClick();
        AppDriver.idle(1500);
        JSONObject report = HomePageTest.lastReport();
        assertEquals(1, report.getInt("resource_type"));
        assertEquals(first, report.getLong("resource_ids"));

        // J48: another user's photo shows its contact button, which opens the chat with her
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.send_gift_iv).getVisibility());
        viewer.findViewById(R.id.send_gift_iv).performClick();
        assertEquals(MessageDetailActivity.class, started().getClass());
    }

    /** J50, J51: Me → avatar: pick, crop (the crop screen returns its file), upload; the server has the new avatar. */
    @Test
    public void changeAvatar() throws Exception {
        long me = Session.login("13500000050", "secret1").uid;
        Activity main = meTab();
        main.findViewById(R.id.iv_avatar).performClick();
        pick(started(), false);

        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity clip = AppDriver.start(crop);
        assertEquals(ClipImageActivity.class, clip.getClass());
        clip.findViewById(R.id.clip_confirm).performClick();
        Intent cropped = shadowOf(clip).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        assertTrue(new File(cropped.getStringExtra("crop_image")).length() > 0);

        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, cropped);
        AppDriver.idle(3000);
        JSONObject user = StubServer.state().getJSONObject("users").getJSONObject("" + me);
        assertFalse(user.getString("head_url").isEmpty());
    }
}
