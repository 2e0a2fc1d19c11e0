/*
 * Uploads are allowed whenever NetworkUtils reports the device connected, nothing else.
 */
package cn.talrolor.util;

import android.content.Context;

import cn.a.a.b.b.network.NetworkUtils;

class UploadChecker {
    static boolean canUpload(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
