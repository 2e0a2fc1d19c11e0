/*
 * Runs AppLauncher through JUnit from a plain main and prints each failure's header, message and
 * trace to stderr, then a LAUNCH OK or LAUNCH FAILED line.
 */
package cn.callevex.playmate;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Plain main(): starts the app's launcher activity under Robolectric, its host here. */
public class LaunchMain {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader() + ": " + failure.getMessage());
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        // Exit status 0 or 1 lets a calling script tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
