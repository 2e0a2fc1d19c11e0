// Stand-in for the closed TalkingData analytics SDK: accepts the app's calls and reports nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {
    public static boolean LOG_ON;

    public static void init(Context context, String appId, String channelId) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId, String label, Map params) {
    }

    public static void onPageStart(Context context, String page) {
    }

    public static void onPageEnd(Context context, String page) {
    }
}
