/*
 * Checks the popularity ranking opened from the Discover tab against likes recorded on the test
 * server before login. It first makes three peers exchange likes, then logs in a fourth user,
 * opens the ranking and reads the top slot for each gender. A like given from the ranking is
 * checked in both places: on screen, where the count rises by one, and on the server.
 */
package cn.callevex.playmate.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callevex.playmate.AppDriver;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.PlaymateRankActivity;
import cn.callevex.playmate.ui.activity.mine.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J69: the popularity ranking from the Discover tab, against the likes on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    /**
     * Reads the shown text of the view with this id; it throws ClassCastException if that view is
     * not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A man sees the women's week ranking first (most liked in the middle), likes the top one, then switches to men. */
    @Test
    public void rankingByGenderWithLike() throws Exception {
        // peer returns a token that is sent as access_token below, and HomePageTest.uid turns it
        // into that account's uid.
        String mia = HomePageTest.peer("13400000069", "nickname=Mia&sex=2"), nia = HomePageTest.peer("13400000169", "nickname=Nia&sex=2");
        String oto = HomePageTest.peer("13400000269", "nickname=Oto&sex=1");
        // Each pair is {liker, liked}, so mia gets 2 likes (from oto and nia), nia gets 1 and oto
        // gets 2.
        for (String[] like : new String[][]{{oto, mia}, {nia, mia}, {mia, nia}, {nia, oto}, {mia, oto}})
            Session.get("/api/v1/playmate/like/operator.json?access_token=" + like[0] + "&fuid=" + HomePageTest.uid(like[1]));
        // The login comes after the likes so that the viewer adds none of the counts above.
        long me = Session.login("13400000369", "secret1").uid;

        Activity main = HomePageTest.main();
        main.findViewById(R.id.activity_main_tab_discover).performClick();
        AppDriver.idle(2000);
        main.findViewById(R.id.mc_one).findViewById(R.id.menu_rl).performClick();
        // The Discover menu only records the intent; AppDriver.start creates the screen it asked
        // for.
        Activity rank = AppDriver.start(shadowOf(main).getNextStartedActivity());
        assertEquals(PlaymateRankActivity.class, rank.getClass());
        // Gives the ranking request time to come back before the rows are read.
        AppDriver.idle(3000);

        assertEquals("排行榜-女", text(rank, R.id.title_name));
        assertEquals("Mia", text(rank, R.id.tv_nick_name_1));
        // mia's 2 likes beat nia's 1, so mia holds the top slot.
        assertEquals("2", text(rank, R.id.btn_like_1));
        rank.findViewById(R.id.btn_like_1).performClick();
        AppDriver.idle(1500);
        assertEquals("已经喜欢", ShadowToast.getTextOfLatestToast());
        // Confirms the server stored a like from the logged-in user to mia, not just the on-screen
        // count.
        assertTrue(HomePageTest.has("likes", me, HomePageTest.uid(mia)));
        // 2 existing likes plus this one gives 3.
        assertEquals("3", text(rank, R.id.btn_like_1));

        rank.findViewById(R.id.title_name).performClick();
        // The gender popup is reached through its private field, so renaming genderPopup breaks
        // this test with NoSuchFieldException.
        java.lang.reflect.Field popup = PlaymateRankActivity.class.getDeclaredField("genderPopup");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(rank)).getContentView().findViewById(R.id.tv_boy).performClick();
        AppDriver.idle(2000);
        assertEquals("排行榜-男", text(rank, R.id.title_name));
        // Among men, oto's 2 likes put him first.
        assertEquals("Oto", text(rank, R.id.tv_nick_name_1));
    }
}
