/*
 * Takes an image path and starts an upload. It shows a loading dialog, compresses the image and
 * uploads the compressed file through PortraitUploader. UploadResultCallback closes the dialog and
 * reacts when the upload reports back.
 */
package cn.callevex.playmate.ui.fragment2;

import android.widget.Toast;
import cn.callevex.playmate.logic.PortraitUploader;
import cn.callevex.playmate.ui.activity.photo.ImageUrlActivity;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DialogHelper;

class ImageUrlUploadCallback implements ImageUrlActivity.PathCallback {
    final UserCenterFragment fragment;
    ImageUrlUploadCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPathSelected(String imageurl) {
        try {
            // The dialog is stored on the fragment so that UploadResultCallback can dismiss it
            // later.
            fragment.progressDialog = DialogHelper.createLoadingDialog(fragment.getActivity());
            DialogHelper.showDialogWithMessage(fragment.progressDialog, "上传中...");
            // A failure in compressing or in starting the upload jumps to the catch block, and no
            // callback follows.
            String compressImage = CameraUtils.compressImage(34, imageurl);
            PortraitUploader.getInstance(fragment.getActivity()).uploadPhoto(compressImage, new UploadResultCallback(this));
        } catch (Exception e) {
            // Either the dialog or the activity may be missing when the exception arrives, so each
            // is checked before the dialog is dismissed and the "upload failed" toast is shown.
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
