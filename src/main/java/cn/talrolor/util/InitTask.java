/*
 * Runs LogReporter.init with the stored context on the worker thread that LogReporter's
 * constructor starts.
 */
package cn.talrolor.util;

import android.content.Context;

class InitTask implements Runnable {
    final LogReporter owner;
    final Context context;
    InitTask(LogReporter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
    @Override
    public void run() {
        LogReporter.init(context);
    }
}
