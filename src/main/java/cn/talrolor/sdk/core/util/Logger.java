/*
 * Logs tagged messages through a shared orhanobut Printer and, when a Handler is set, also posts
 * each message as a colored SpannableString inside a Message. Printer output for verbose, debug
 * and info happens only when enabled is true; error always prints. The static block sets enabled
 * from whether the printer's log level is FULL. The tag is not passed to the printer and appears
 * only in the posted line.
 */
package cn.talrolor.sdk.core.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Printer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logger {

    public static boolean enabled;
    private static Handler handler;
    private static int messageWhat;
    static {
        // Evaluated once at class load, so later changes to the printer's log level do not update
        // enabled, though the public field can be reassigned.
        enabled = (getLazyConfig().getSettings().getLogLevel() == LogLevel.FULL);
        handler = null;
        messageWhat = -1;
    }
    public static Printer getLazyConfig() {
        return com.orhanobut.logger.Logger.t("LAZY", 0);
    }

    /**
     * Does nothing while handler is null, which is how the static block leaves it. Otherwise it
     * builds a line such as 'E:Net->timeout' plus a newline and colors the whole span by level. It
     * then sends it with what set to messageWhat and arg1 set to the level. A level matching no
     * case keeps white text and an empty type letter.
     */
    private static void postLog(int logLevel, String tag, String message) {
        if (handler != null) {
            int color = Color.WHITE;
            String logType = "";
            switch (logLevel) {
                case Log.VERBOSE:
                    color = Color.GRAY;
                    logType = "V";
                    break;
                case Log.DEBUG:
                    color = 0xFFFF00FF;
                    logType = "D";
                    break;
                case Log.INFO:
                    color = 0xFF007F00;
                    logType = "I";
                    break;
                case Log.WARN:
                    color = 0xFFFF7F00;
                    logType = "W";
                    break;
                case Log.ERROR:
                    color = 0xFFFF0000;
                    logType = "E";
                    break;
            }
            StringBuilder builder = new StringBuilder()
                    .append(logType).append(":").append(tag).append("->").append(message).append("\n");
            SpannableString s = new SpannableString(builder.toString());
            s.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            Message data = new Message();
            data.what = messageWhat;
            data.obj = s;
            data.arg1 = logLevel;
            handler.sendMessage(data);
        }
    }

    public static void infoDefault(String message) {
        info("LAZY", message);
    }

    public static void verbose(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (enabled) {
            getLazyConfig().v(message);
        }
        postLog(2, tag, message);
    }

    /**
     * Re-indents text starting with '{' or '[' at four spaces per level and returns any other text
     * unchanged; leading whitespace counts as other text. On a parse error, the cause's message
     * (or the exception's own) is put on a line before the original text. jsonString must not be
     * null, since startsWith is called on it.
     */
    public static String prettyJson(String jsonString) {
        String pretty = jsonString;
        try {
            if (jsonString.startsWith("{")) {
                pretty = new JSONObject(pretty).toString(4);
            }else if (jsonString.startsWith("[")) {
                pretty = new JSONArray(pretty).toString(4);
            }
        }catch (JSONException e) {
            pretty = (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()) + "\n" + pretty;
        }
        return pretty;
    }
    public static void debug(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        if (enabled) {
            getLazyConfig().d(message);
        }
        postLog(Log.DEBUG, tag, message);
    }

    public static void info(String tag, String message) {
        if(tag == null || message == null) {
            return;
        }
        if (enabled) {
            getLazyConfig().i(message);
        }
        postLog(Log.INFO, tag, message);
    }

    public static void error(String tag, String message) {
        if (tag == null || message == null) {
            return;
        }
        getLazyConfig().e(message);
        postLog(Log.ERROR, tag, message);
    }
}
