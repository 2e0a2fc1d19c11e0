/*
 * Posts a short toast through a ToastHandler on the main looper, so show can be called from any
 * thread. A repeat of the same message within 2500 ms is dropped.
 */
package cn.callevex.playmate.util;

import android.os.Handler;
import android.widget.Toast;

import cn.callevex.playmate.PlaymateApp;

/**
 * Function:吐司提示
 */
public class ToastUtils {

    private static CharSequence lastMessage = null;
    private static int lastDuration = -1;
    private static long lastShowTime = 0;
    private static Handler handler = new ToastHandler(PlaymateApp.getInstance().getMainLooper());//Toast提示消息

    public static void show(CharSequence msg) {
        if (msg == null) {
            return;
        }
        // The same text at 0 ms and at 1000 ms is shown once, then shown again at 2600 ms; a
        // different text is always shown.
        if ((!msg.equals(lastMessage)) || System.currentTimeMillis() - lastShowTime >= 2500) {
            lastMessage = msg;
            handler.sendMessage(handler.obtainMessage(0, Toast.LENGTH_SHORT, -1, msg));
            lastShowTime = System.currentTimeMillis();
        }
    }
}
