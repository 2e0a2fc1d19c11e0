/*
 * Hands a prepared EventRecord to EventLog.sendRecord on the worker thread, which builds the log
 * and sends or stores it.
 */
package cn.talrolor.util;

import android.content.Context;

final class PostEventTask implements Runnable {
    final Context context;
    final EventRecord record;
    PostEventTask(Context context, EventRecord record) {
        this.context = context;
        this.record = record;
    }
    @Override
    public void run() {
        EventLog.sendRecord(context, record);
    }
}
