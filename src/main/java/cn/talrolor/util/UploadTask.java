/*
 * Runs EventLog.checkAndUpload on the worker thread; EventLog.onResume posts it.
 */
package cn.talrolor.util;

import android.content.Context;

final class UploadTask implements Runnable {
    final Context context;
    UploadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        EventLog.checkAndUpload(context);
    }
}
