/*
 * Carries an event's name, params and extras onto the worker thread. run calls recordTimedEvent,
 * so the end time is taken when the task runs, not when it was posted.
 */
package cn.talrolor.util;

import android.content.Context;

import java.util.Map;

final class EventTask implements Runnable {
    final String extra3;
    final String extra2;
    final String extra1;
    final Map params;
    final String name;
    final Context context;


    EventTask(Context context, String name, Map params, String extra1, String extra2, String extra3) {
        this.context = context;
        this.name = name;
        this.params = params;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    @Override
    public void run() {
        EventLog.recordTimedEvent(context, name, params, extra1, extra2, extra3);
    }
}
