/*
 * Clears caches off the UI thread and reports how much space was freed. onPreExecute measures the
 * total cache size on the UI thread. doInBackground then clears Glide's disk cache, deletes
 * cache-dir files modified before the current time and measures again. onPostExecute shows the
 * difference.
 */
package cn.callevex.playmate.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;

final class ClearCacheTask extends AsyncTask {

    final Context context;

    long sizeBefore;
    long sizeAfter;

    ClearCacheTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Glide.get(context).clearDiskCache();
        CameraUtils.deleteOldFiles(context.getCacheDir(), System.currentTimeMillis());

        sizeAfter = CameraUtils.getCacheSize(context);
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        long recyclableSize = sizeBefore - sizeAfter;
        LogUtils.logErrorWithTag("kytex", "NND不会一样吧" + recyclableSize, new Object[0]);
        // Only a drop above 1048576 bytes (1 MiB) counts as freed. For example, 5 MiB before and 1
        // MiB after shows the formatted 4 MiB, while a 0.5 MiB drop shows the already-optimal
        // message.
        if (recyclableSize > 0 && recyclableSize > 1048576) {
            String cacheSize = Formatter.formatFileSize(context, recyclableSize);
            cn.a.a.telephony.ToastUtils.showToastOnce(context, "成功帮您清理了" + cacheSize + "缓存");
        } else {
            cn.a.a.telephony.ToastUtils.showToastOnce(context, "您的手机当前已处于最佳状态");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        sizeBefore = CameraUtils.getCacheSize(context);
    }
}
