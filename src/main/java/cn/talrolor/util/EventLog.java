/*
 * Records analytics events and timed sessions by posting tasks to the worker Handler that the
 * singleton's LogReporter constructor creates, so each posting entry point calls getInstance
 * first. onResume queues an upload check that may start a new session and then marks the start
 * time. onPause queues a timed record whose duration runs from that start until the task runs.
 * Plain events are wrapped in an EventRecord carrying the current session id. All timing and
 * session fields are static and shared by every caller.
 */
package cn.talrolor.util;

import android.content.Context;
import android.text.TextUtils;

import cn.talrolor.sdk.stats.log.data.prefs.LogPrefs;

import java.util.Map;

public class EventLog extends LogReporter {

    /**
     * A session is kept only while the last active time is no more than this many milliseconds
     * old.
     */
    private static long cacheExpiryMs = 30000L;
    private static volatile EventLog instance = null;
    private static String sessionId = "";
    private static long startTime = 0L;
    private static long endTime = 0L;

    private EventLog(Context context) {
        super(context);
    }

    /**
     * Double-checked creation: the first caller's context is the one passed to the constructor and
     * to its init task.
     */
    protected static EventLog getInstance(Context context) {
        if (instance == null) {
            synchronized (EventLog.class) {
                if (instance == null) {
                    instance = new EventLog(context);
                }
            }
        }
        return instance;
    }

    public static void logEvent(Context context, String eventID, Map params) {
        logEventDetailed(context, eventID, params, null, null, null);
    }

    public static void logSimpleEvent(Context context, String eventID) {
        logEvent(context, eventID, null);
    }

    public static void logEventDetailed(Context context, String eventID, Map params, String extra1, String extra2, String extra3) {
        EventRecord record = new EventRecord();
        record.name = eventID;
        record.params = params;
        record.sessionId = sessionId;
        record.extra1 = extra1;
        record.extra2 = extra2;
        record.extra3 = extra3;
        postRecord(context, record);
    }

    /**
     * Example: a start of 1000 and an end of 6000 give a duration of 5000; an end before the start
     * is recorded as 0. The end time also becomes the last active time that isConfigExpired
     * measures against. With no event id, the context's class name is used.
     */
    private static void recordEvent(Context context, String eventId, Map params, String extra1, String extra2, String extra3, long startTime, long endTime) {
        LogPrefs.setLastActiveTime(context, endTime);
        long duration = endTime - startTime;
        if (duration < 0) {
            duration = 0;
        }
        TimedEventRecord time_log = new TimedEventRecord();
        if (TextUtils.isEmpty(eventId)) {
            time_log.name = context.getClass().getName();
        } else {
            time_log.name = eventId;
        }
        time_log.sessionId = sessionId;
        time_log.startTime = startTime;
        time_log.endTime = endTime;
        time_log.duration = duration;
        time_log.params = params;
        time_log.extra1 = extra1;
        time_log.extra2 = extra2;
        time_log.extra3 = extra3;
        sendLogWithParams(context, time_log);
    }
    private static void postRecord(Context context, EventRecord record) {
        getInstance(context);
        workerHandler.post(new PostEventTask(context, record));
    }
    public static void postEvent(Context context, String eventID, Map params, String extra1, String extra2, String extra3) {
        getInstance(context);
        workerHandler.post(new EventTask(context, eventID, params, extra1, extra2, extra3));
    }
    public static void onResume(Context context) {
        getInstance(context);
        workerHandler.post(new UploadTask(context));
    }
    static void sendRecord(Context context, EventRecord record) {
        sendLogWithParams(context, record);
    }
    public static void onPause(Context context) {
        postEvent(context, null, null, null, null, null);
    }
    static void recordTimedEvent(Context context, String eventID, Map params, String extra1, String extra2, String extra3) {
        endTime = System.currentTimeMillis();
        recordEvent(context, eventID, params, extra1, extra2, extra3, startTime, endTime);
    }

    /**
     * Runs on the worker thread. When the session has expired, it refreshes the session and, if
     * UploadChecker allows, uploads cached logs; startTime is reset in either case.
     */
    static void checkAndUpload(Context context) {
        if (isConfigExpired(context)) {
            boolean enable = UploadChecker.canUpload(context);
            if (enable) {
                uploadCachedLogs(context);
            }
        }
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns true, after creating a new session, when more than cacheExpiryMs have passed since
     * the last active time or no session exists yet.
     */
    private static boolean isConfigExpired(Context context) {
        long duration = System.currentTimeMillis() - LogPrefs.getLastActiveTime(context);
        if (duration > cacheExpiryMs || TextUtils.isEmpty(sessionId)) {
            refreshSession(context);
            return true;
        }
        return false;
    }

    /**
     * The session id is the MD5 hex of the app key, the current time and the device id
     * concatenated; both the id and the time are saved to LogPrefs.
     */
    private static String refreshSession(Context context) {

        String appKey = AppParams.getAppKey(context);

        if (TextUtils.isEmpty(appKey)) {
            appKey = "StatsApp";
        }

        long time = System.currentTimeMillis();
        String content = new StringBuilder().append(appKey).append(time).append(AppParams.getDeviceId()).toString();
        sessionId = Md5Util.md5Hex(content);
        LogPrefs.setSessionId(context, sessionId);
        LogPrefs.setLastActiveTime(context, time);
        return sessionId;
    }
}
