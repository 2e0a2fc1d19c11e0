/*
 * Takes the path picked in the image chooser, compresses the image, shows a loading dialog kept on
 * the activity and hands the file to PortraitUploader.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.callevex.playmate.logic.PortraitUploader;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DialogHelper;

class UploadUrlCallback implements ImageUrlActivity.PathCallback {
    final UploadClickListener uploadClickListener;

    UploadUrlCallback(UploadClickListener uploadClickListener) {
        this.uploadClickListener = uploadClickListener;
    }

    @Override
    public void onPathSelected(String path) {
        // The compressed file's path replaces the picked one, so the compressed image is what gets
        // uploaded; UploadResultCallback later dismisses the dialog.
        path = CameraUtils.compressImage(34, path);
        this.uploadClickListener.activity.loadingDialog = DialogHelper.createLoadingDialog(this.uploadClickListener.activity);
        DialogHelper.showDialogWithMessage(this.uploadClickListener.activity.loadingDialog, "正在上传图片");
        PortraitUploader.getInstance(this.uploadClickListener.activity).uploadPhoto(path, new UploadResultCallback(this));
    }
}
