/*
 * Handles the delete button on the photo viewer. It shows the shared loading dialog, builds the
 * delete URL from the activity's current imageId and sends the request, and DeleteResultCallback
 * applies the outcome to the same activity.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.server.ServerApi;
import cn.callevex.playmate.util.DialogHelper;

class DeleteClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    DeleteClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.showDialogWithMessage(activity.loadingDialog, "正在删除图片");
        String url = ApiUrls.getDeletePhotoUrl(activity, String.valueOf(activity.imageId));
        ServerApi.request(activity, url, new DeleteResultCallback(this));
    }
}
