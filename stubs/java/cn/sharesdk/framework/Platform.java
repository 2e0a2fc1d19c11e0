// Stand-in for the closed ShareSDK (sign-in and share service): an authorisation hands back a user id and a token made
// here for this platform; a share reports that it completed. Results arrive on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs the user in on this platform: the same user id each time, a new token. */
    public void authorize() {
        if (db.userId == null) {
            db.userId = name.toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        }
        db.token = UUID.randomUUID().toString().replace("-", "");
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("id", db.userId);
        report(ACTION_AUTHORIZING, user);
    }

    public void share(ShareParams params) {
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    public void removeAccount(boolean removeCookie) {
        db.token = null;
    }

    private void report(final int action, final HashMap<String, Object> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setShareType(int type) {
            params.put("shareType", type);
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String url) {
            params.put("imageUrl", url);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String url) {
            params.put("titleUrl", url);
        }
    }
}
