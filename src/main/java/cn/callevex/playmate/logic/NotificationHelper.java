/*
 * Posts and cancels status-bar notifications. showNotification builds a NotificationCompat
 * notification from a title, content text and ticker. It adds sound, vibration or both from the
 * user's SharedPrefs settings, unless another showNotification call came within 3 seconds. On
 * devices that DeviceUtils selects, it also sets the full-screen flag. showSimpleNotification
 * posts the same kind of notification without ticker or alerts. Both use the id as the
 * PendingIntent request code and as the notification id, so a repeated id replaces the earlier
 * notification. lastNotifyTime is static state shared across calls.
 */
package cn.callevex.playmate.logic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.util.DeviceUtils;
import cn.callevex.playmate.util.LogUtils;

public class NotificationHelper {

    /**
     * Time in milliseconds of the last throttle check, updated on every showNotification call
     * whether throttled or not; the start value 0 leaves the first call unthrottled.
     */
    public static long lastNotifyTime = 0;

    public static void cancelAllNotifications(Context mContext) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }

    /**
     * texts must hold title, content and ticker at indices 0, 1 and 2. With fewer entries, the
     * index error is caught and logged, and nothing is shown.
     */
    public static void showNotification(Context mContext, Intent intent, int id, Bitmap bitmap, CharSequence... texts) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_UPDATE_CURRENT with request code id keeps one PendingIntent per id and updates its
        // extras with this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext.getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext.getApplicationContext())
                    .setSmallIcon(R.drawable.logo_playmate_notification).setAutoCancel(true).setWhen(System.currentTimeMillis())
                    .setTicker(texts[2]).setContentText(texts[1]).setContentTitle(texts[0]).setContentIntent(pendingIntent);
            // Every call checks here, and the check also refreshes lastNotifyTime, so a steady
            // stream of calls less than 3 seconds apart stays silent.
            if (!isNotifyThrottled()) {
                int defaultFlag = Notification.DEFAULT_VIBRATE;
                int defaultFlag2 = Notification.DEFAULT_SOUND;
                // -1 means no defaults chosen yet. Sound alone gives DEFAULT_SOUND, vibration
                // alone DEFAULT_VIBRATE, and both give DEFAULT_SOUND | DEFAULT_VIBRATE.
                int defaultFlag3 = -1;
                boolean isVoice = SharedPrefs.isVoiceStatus(mContext);
                if (isVoice) {
                    defaultFlag3 = defaultFlag2;
                }
                boolean isShake = SharedPrefs.isShakeStatus(mContext);
                if (isShake) {
                    defaultFlag3 = defaultFlag3 == -1 ? defaultFlag : defaultFlag3 | defaultFlag;
                }
                // With both settings off, setDefaults is skipped and the notification makes no
                // sound or vibration.
                if (defaultFlag3 != -1) {
                    mBuilder.setDefaults(defaultFlag3);
                }
            }
            // 特定设备上设置全屏通知标记
            if (DeviceUtils.isFullScreenDevice()) {
                // Passes no intent, only the high-priority flag.
                mBuilder.setFullScreenIntent(null, true);
            }
            if (bitmap != null) {
                mBuilder.setLargeIcon(bitmap);
            }
            nm.notify(id, mBuilder.build());
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }

    /**
     * 距上次通知不足3秒时返回true，此时不播放声音和振动
     */
    private static boolean isNotifyThrottled() {
        // Integer division truncates: a gap of 2999 ms gives 2 and throttles, while 3000 ms gives
        // 3 and does not.
        boolean ret = (System.currentTimeMillis() - lastNotifyTime) / 1000 < 3;
        lastNotifyTime = System.currentTimeMillis();
        return ret;
    }

    public static void showSimpleNotification(Context mContext, Intent intent, int id, Bitmap bitmap, CharSequence... texts) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the given context, not the application context as showNotification does.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // Only texts[0] and texts[1] are read, and no defaults or throttle check apply here.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.logo_playmate_notification).setAutoCancel(true)
                    .setWhen(System.currentTimeMillis()).setContentText(texts[1]).setContentTitle(texts[0]).setContentIntent(pendingIntent);
            if (bitmap != null) {
                mBuilder.setLargeIcon(bitmap);
            }
            nm.notify(id, mBuilder.build());
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }
}
