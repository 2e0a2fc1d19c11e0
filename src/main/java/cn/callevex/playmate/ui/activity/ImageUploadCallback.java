/*
 * Receives the result of an image upload from WebViewActivity's comment box. On failure it closes
 * the upload dialog and shows a toast. On success it keeps the first photo's bigUrl in
 * activity.imageUrl, which WebCommentListener sends with the next comment.
 */
package cn.callevex.playmate.ui.activity;

import java.util.List;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.model.Photo2;
import cn.callevex.playmate.util.LogUtils;
import cn.a.a.telephony.ToastUtils;

class ImageUploadCallback implements ResultListener<List<Photo2>> {
    final WebViewActivity activity;


    ImageUploadCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.uploadDialog.dismiss();
        ToastUtils.showToastOnce(activity, "图片上传失败");
    }

    @Override
    public void onSuccess(List<Photo2> photos) {
        // A null or empty list leaves uploadDialog showing and imageUrl unchanged.
        if (photos != null && photos.size() > 0) {
            activity.uploadDialog.dismiss();
            // Only the first photo is used, and any further entries are ignored.
            Photo2 bean = photos.get(0);
            activity.imageUrl =   bean.bigUrl;
            ToastUtils.showToastOnce(activity, "图片上传成功");
            LogUtils.logErrorWithTag("kytex","上传图片"+activity.imageUrl);
        }
    }
}
