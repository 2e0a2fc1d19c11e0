/*
 * Keeps log lines in stats_log.txt under the app's files dir, appending one UTF-8 line per save,
 * reading through open and deleting through clear, all synchronized on the class. Because open and
 * clear use the static file field, setSender or save must run before them.
 */
package cn.talrolor.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Log lines that could not be sent, one a line, in the app's files dir. */
class LogStorage {
    static File file;
    static LogSender sender;

    static void setSender(Context context, LogSender logSender) {
        sender = logSender;
        file = new File(context.getFilesDir(), "stats_log.txt");
    }

    static synchronized void save(Context context, String log) {
        // The path is rebuilt on every save, so saving works even if setSender was never called.
        file = new File(context.getFilesDir(), "stats_log.txt");
        try {
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write((log + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            cn.talrolor.sdk.core.util.Logger.debug("STATS_LOG", e.getLocalizedMessage());
        }
    }

    static synchronized InputStream open() throws IOException {
        return new FileInputStream(file);
    }

    static synchronized void clear() {
        file.delete();
    }
}
