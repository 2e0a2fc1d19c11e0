/*
 * Completes an upload started by UploadUrlCallback, reaching the activity through that callback's
 * click listener. Both outcomes dismiss the loading dialog that UploadUrlCallback opened and
 * record an analytics event. Success also sends empty message 2004, the same code
 * DeletePhotosCallback sends; failure shows a toast and logs.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.Photo2;
import cn.callevex.playmate.util.LogUtils;
import cn.a.a.telephony.ToastUtils;

import java.util.List;

class UploadResultCallback implements ResultListener<List<Photo2>> {
    final UploadUrlCallback uploadUrlCallback;

    UploadResultCallback(UploadUrlCallback uploadUrlCallback) {
        this.uploadUrlCallback = uploadUrlCallback;
    }

    @Override
    public void onSuccess(List<Photo2> result) {
        this.uploadUrlCallback.uploadClickListener.activity.loadingDialog.dismiss();
        MessageDispatcher.sendEmpty(2004);
        // Requires a non-empty result, since only the first returned photo's efsId is tracked.
        Analytics.trackPhotoUpload(this.uploadUrlCallback.uploadClickListener.activity, result.get(0).efsId + "", "success");
    }

    @Override
    public void onFailure() {
        this.uploadUrlCallback.uploadClickListener.activity.loadingDialog.dismiss();
        Analytics.trackPhotoUpload(this.uploadUrlCallback.uploadClickListener.activity, "", "failed");
        ToastUtils.showToastOnce(this.uploadUrlCallback.uploadClickListener.activity, "上传图片失败");
        LogUtils.logErrorWithTag("MyPhotoAlbumActivity", "瘫痪了～？～", new Object[0]);
    }
}
