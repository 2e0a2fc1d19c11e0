package cn.callevex.playmate;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher under Robolectric and prints the screen it reaches (run by LaunchMain). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() {
        Activity activity = AppDriver.launch();
        System.out.println("Reached " + activity.getClass().getName());
        System.out.print(AppDriver.describe(activity.getWindow().getDecorView()));
    }
}
