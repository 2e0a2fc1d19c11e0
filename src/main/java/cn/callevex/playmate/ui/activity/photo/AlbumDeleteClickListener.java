/*
 * Uses the function button's text as the mode flag to switch the album screen between browsing and
 * delete mode. The first press shows the delete grid and swaps the back button for the cancel
 * button. The second press restores browsing, joins the ids of blocked-flagged photos, and sends
 * one delete request that DeletePhotosCallback finishes.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.server.ServerApi;
import cn.callevex.playmate.util.DialogHelper;

import java.util.ArrayList;

class AlbumDeleteClickListener implements View.OnClickListener {
    final MyPhotoAlbumActivity activity;

    AlbumDeleteClickListener(MyPhotoAlbumActivity myPhotoAlbumActivity) {
        this.activity = myPhotoAlbumActivity;
    }

    @Override
    public void onClick(View view) {
        // First press enters edit mode; second press deletes the marked photos
        if (this.activity.funButton.getText().toString().equals("删除")) {
            this.activity.funButton.setText("确定");
            this.activity.showDeleteGrid();
            this.activity.backButton.setVisibility(View.GONE);
            this.activity.cancelButton.setVisibility(View.VISIBLE);
            return;
        }
        String path = "";
        this.activity.funButton.setText("删除");
        this.activity.backButton.setVisibility(View.VISIBLE);
        this.activity.cancelButton.setVisibility(View.GONE);
        // The buttons are already reset here, so browsing mode returns even if nothing gets sent.
        ArrayList selectedPhotos = (ArrayList) this.activity.photoAdapter.getItems();
        // Comma-separated ids of the marked photos
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (((Photo) selectedPhotos.get(i)).blocked.booleanValue()) {
                // Each id gets a trailing comma: ids 7 and 9 give "7,9,", and the substring below
                // trims that to "7,9".
                path = path + ((Photo) selectedPhotos.get(i)).efsid + ",";
            }
        }
        // With no photo marked, no request is made and only the normal grid is shown again.
        if ("".equals(path)) {
            this.activity.showPhotoGrid();
            return;
        }
        // The dialog is kept on the activity so that DeletePhotosCallback can dismiss it after
        // success or failure.
        this.activity.loadingDialog = DialogHelper.createLoadingDialog(this.activity);
        DialogHelper.showDialogWithMessage(this.activity.loadingDialog, "正在删除图片");
        path = path.substring(0, path.length() - 1);
        String DeletePhotoUrl = ApiUrls.getDeletePhotoUrl(this.activity, path);
        ServerApi.request(this.activity, DeletePhotoUrl, new DeletePhotosCallback(this));
    }
}
