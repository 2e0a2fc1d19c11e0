/*
 * Lets the user pick a picture, passes its file path to a static callback, then closes. onCreate
 * shows PhotoChooser's dialog, and onActivityResult turns the result into a path. Request 1000
 * resolves the returned data URI through PathUtils, and request 1001 uses the path CameraUtils
 * stored. Callers must call setCallback before starting it. The callback is static, stays set
 * after this screen finishes and is shared by every instance.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.content.Intent;
import android.os.Bundle;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.PathUtils;
import cn.callevex.playmate.util.PhotoChooser;

public class ImageUrlActivity extends AbsPlaymateActivity {
    private static String TAG = "ImageUrlActivity";
    static PathCallback callback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled picker, is only logged. The screen
        // finishes either way, and the callback is not called.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    String path = PathUtils.getPath(this, data.getData());
                    if (callback != null) {
                        callback.onPathSelected(path);
                    } else {
                        LogUtils.logErrorWithTag(TAG, "获取照片失败～", new Object[0]);
                    }
                    break;
                case 1001:
                    String localPath = CameraUtils.cameraImagePath;
                    if ((callback != null) && (localPath != null)) {
                        callback.onPathSelected(localPath);
                    } else {
                        LogUtils.logErrorWithTag(TAG, "获取照片失败～", new Object[0]);
                    }
                    break;
            }
        } else {
            LogUtils.logErrorWithTag(TAG, "forResult failed", new Object[0]);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_url);
        PhotoChooser.showPhotoChooseDialog(this);
    }

    public static void setCallback(PathCallback callBack) {
        callback = callBack;
    }

    public interface PathCallback {
        void onPathSelected(String path);
    }
}
