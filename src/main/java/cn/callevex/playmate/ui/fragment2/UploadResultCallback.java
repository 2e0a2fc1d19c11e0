/*
 * Ends the upload started by ImageUrlUploadCallback. Both outcomes dismiss the progress dialog
 * stored on the fragment. Success then calls loadVisitors, and failure shows an "upload failed"
 * toast once.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;

class UploadResultCallback implements ResultListener {
    final ImageUrlUploadCallback callback;
    UploadResultCallback(ImageUrlUploadCallback callback) {
        this.callback = callback;
    }
    public void onSuccess(Object result) {
        callback.fragment.progressDialog.dismiss();
        callback.fragment.loadVisitors();
    }

    public void onFailure() {
        callback.fragment.progressDialog.dismiss();
        ToastUtils.showToastOnce(callback.fragment.getContext(), "上传失败");
    }
}
