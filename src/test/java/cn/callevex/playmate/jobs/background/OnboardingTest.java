/*
 * Walks a freshly registered account through the game choice, character tags and avatar steps. It
 * checks that each step's data reaches the test server. The helper next waits for each screen's
 * start intent, checks its class and creates the screen, so the steps are driven in the order the
 * app starts them. A second test holds the server's class lock so the phone tab can be tapped
 * before either game list arrives, then checks that only phone games are listed.
 */
package cn.callevex.playmate.jobs.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.model.GameItem;
import cn.callevex.playmate.ui.activity.CharacterActivity;
import cn.callevex.playmate.ui.activity.account.SetupPhotoActivity;
import cn.callevex.playmate.ui.activity.mine.Session;
import cn.callevex.playmate.ui.activity.mine.userinfo.PlayingGameActivity;
import cn.callevex.playmate.ui.adapter2.GameAdapter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** J05, J06: the steps a new account passes after registering, ending with its first avatar on the server. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** The next screen the app starts, which must be of this type, started as the system would. */
    static Activity next(Class<? extends Activity> type) {
        // A one-element array, because the lambda below cannot assign a local variable.
        Intent[] started = new Intent[1];
        // Polls until an intent appears, keeping it in started[0].
        Session.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails with the expected screen's name if the wait ends with nothing started.
        assertTrue("opens " + type.getSimpleName(), started[0] != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // Creates the screen as the system would from that intent.
        return AppDriver.start(started[0]);
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset app, so no login or started intent carries over.
        AppDriver.reset();
    }

    /** Games (Back ignored) → character tags (Back ignored) → avatar picked, cropped and uploaded; the last screen closes. */
    @Test
    public void newAccountStepsEndWithAvatar() throws Exception {
        long uid = Session.login("13700000005", "secret1").uid;
        // as SetLoginPwdActivity's AccountCreateCallback starts it after the account is made
        Activity games = Session.open(PlayingGameActivity.class, new Intent().putExtras(PlayingGameActivity.buildArgs(101)));
        // Back is ignored on this step, so the screen stays open.
        games.onBackPressed();
        assertFalse(games.isFinishing());
        RecyclerView grid = games.findViewById(R.id.gv_games);
        // Waits for the game list from the server.
        Session.await(() -> grid.getAdapter().getItemCount() > 0);
        // Measure and layout make the RecyclerView create its child views; without them
        // getChildAt(0) is null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Picks the first game listed.
        grid.getChildAt(0).performClick();
        games.findViewById(R.id.next).performClick();

        Activity character = next(CharacterActivity.class);
        character.onBackPressed();
        assertFalse(character.isFinishing());
        ((ViewGroup) character.findViewById(R.id.tags_flow_un)).getChildAt(0).performClick();
        character.findViewById(R.id.next).performClick();

        Activity setup = next(SetupPhotoActivity.class);
        // The tags screen closes once the avatar screen starts.
        assertTrue(character.isFinishing());
        // The server keys users by the uid as a string.
        JSONObject user = StubServer.state().getJSONObject("users").getJSONObject("" + uid);
        // Both the chosen game and the chosen tag must be stored on the server before the avatar
        // step.
        assertFalse(user.toString(), user.getString("in_playing").isEmpty());
        assertFalse(user.toString(), user.getString("mine_type").isEmpty());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.png");
        // A 64 by 64 PNG written to the cache is enough for the upload.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        setup.findViewById(R.id.rl_upload_photo).performClick();
        // The upload button starts the gallery; its intent is needed to answer it.
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(setup).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the crop screen (J51) hands back the cropped picture's path
        Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The crop result carries the picture's path under crop_image.
        shadowOf(setup).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("crop_image", picture.getPath()));
        setup.findViewById(R.id.commit).performClick();

        // The avatar screen closes after the upload succeeds.
        Session.await(setup::isFinishing);
        assertEquals("头像上传成功！", ShadowToast.getTextOfLatestToast());
        // The server now has an avatar URL for the account.
        assertFalse(StubServer.state().getJSONObject("users").getJSONObject("" + uid).getString("head_url").isEmpty());
    }

    /** Games: the phone tab, tapped before the PC list arrives, lists phone games alone. */
    @Test
    public void phoneTabListsPhoneGamesOnly() throws Exception {
        Session.login("13700000006", "secret1");
        Activity games;
        // While this lock is held, the server cannot answer either list, so the tap lands first.
        synchronized (StubServer.class) { // the server answers both lists only after the tap
            games = Session.open(PlayingGameActivity.class, new Intent().putExtras(PlayingGameActivity.buildArgs(101)));
            games.findViewById(R.id.phone_game).performClick();
        }
        RecyclerView grid = games.findViewById(R.id.gv_games);
        Session.await(() -> grid.getAdapter().getItemCount() > 0);
        // The extra wait gives a late PC list time to arrive and replace the phone list if the tab
        // were not respected.
        AppDriver.idle(1000);
        for (GameItem game : ((GameAdapter) grid.getAdapter()).getGames()) {
            // Every listed game must be a phone game (type 2); the game name is used as the
            // failure message.
            assertEquals(game.gameName, 2, game.gameType);
        }
    }
}
