/*
 * Walks a fresh install from the launcher through the gender choice to the main screen, with
 * AppDriver starting and following each activity under Robolectric.
 */
package cn.callevex.playmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.activity.account.SexChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** J01-J03: a fresh install starts the real app, shows the gender choice, and a choice goes on to the main screen. */
    @Test
    public void firstRunChoosesGenderThenMain() {
        // Confirms the application built for the test is the app's own class or a subclass such as
        // TestPlaymateApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PlaymateApp);
        Activity activity = AppDriver.launch();
        assertEquals(SexChooseActivity.class, activity.getClass());

        // Choose is tapped before and after the girl item; only the state after the last tap is
        // checked.
        activity.findViewById(R.id.bt_choose).performClick();
        activity.findViewById(R.id.itc_girl).performClick();
        activity.findViewById(R.id.bt_choose).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class, AppDriver.follow(activity).getClass());
        // The girl choice is stored as 2 under key u_s in the playmate preferences; the default 0
        // makes a missing value fail.
        assertEquals(2, activity.getSharedPreferences("playmate", 0).getInt("u_s", 0));
    }
}
