package cn.callevex.playmate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callevex.playmate.logic.server.socket.SocketService;
import cn.callevex.playmate.logic.server.socket.SocketThread;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Drives the app under Robolectric as a user would: from the launcher, following each screen it opens. */
public final class AppDriver {
    /** The chat socket service the app started in this test, built as the system would; null until then. */
    private static SocketService socket;
    /** The activities started in this test, newest first. */
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private AppDriver() {
    }

    /**
     * Forgets what an earlier test's app left in static fields (the app's singletons, the saved session, the toasts
     * held back as repeats, its activities and socket service); returns this test's app.
     */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityController<? extends Activity> screen : started) {
            screen.pause().stop().destroy();
        }
        started.clear();
        if (socket != null) {
            socket.onDestroy();
            socket = null;
        }
        try {
            for (String name : new String[]{"message.MessageDBManager", "server.chat.ConversationCache", "MatchCache",
                    "server.chat.DbThread", "server.socket.SocketThread"}) {
                Field instance = Class.forName("cn.callevex.playmate.logic." + name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        forgetToasts();
        cn.a.a.b.b.storage.AccountManager.saveSession(app, null);
        return app;
    }

    /** Forgets the toasts shown so far, so that the same text in the next 2.5 s is shown again and can be seen. */
    public static void forgetToasts() {
        try {
            Field shown = cn.a.a.telephony.ToastUtils.class.getDeclaredField("lastShownTimes");
            shown.setAccessible(true);
            ((Map<?, ?>) shown.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowToast.reset();
    }

    /** Hands each service start the app asked for to its chat socket service, built at the first, as the system would. */
    public static SocketService runServices() {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (socket == null) {
                socket = Robolectric.buildService(SocketService.class, start).create().get();
            }
            socket.onStartCommand(start, 0, 1);
        }
        return socket;
    }

    /**
     * Delivers the service starts the app asked for (event 1002 asks the socket to log in with a new session) and waits
     * until the socket thread has run what they posted.
     */
    public static void socketSettled() throws Exception {
        idle(500);
        await("service starts delivered", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null);
        AtomicBoolean done = new AtomicBoolean();
        SocketThread.getInstance().post(() -> done.set(true));
        await("socket settled", done::get);
    }

    /** Lets the app and its socket service work until done holds (at most 100 rounds); fails naming what. */
    public static void await(String what, Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            runServices();
            idle(200);
            Thread.sleep(100);
        }
        assertTrue(what, done.call());
    }

    /** Starts the launcher activity as the system does and follows the screens it opens until one stays. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            started.add(0, screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass and opens each activity that was started meanwhile; returns the last one. */
    public static Activity follow(Activity current) {
        for (int hop = 0; hop < 10; hop++) {
            idle(3000);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
        return current;
    }

    /** Runs the main looper over the given clock time, leaving real time to background work (HTTP, sockets). */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views, one a line: class, id name and text. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
