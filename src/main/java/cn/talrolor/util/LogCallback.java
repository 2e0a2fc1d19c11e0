/*
 * LogSender that forwards each log string to LogReporter.sendOnline with the captured context.
 */
package cn.talrolor.util;

import android.content.Context;

final class LogCallback implements LogSender {
    final Context context;
    LogCallback(Context context) {
        this.context = context;
    }

    @Override
    public void send(String log) {
        LogReporter.sendOnline(context, log);
    }
}
