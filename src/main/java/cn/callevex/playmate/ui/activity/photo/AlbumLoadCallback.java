/*
 * Adds one page of the user's album from FeedLoader to the activity's photo list. It then draws
 * the delete grid or the normal grid, as chosen by the reload flag given at construction. The page
 * counter moves on only when the first branch runs, so the next request asks for the following
 * page.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.util.LogUtils;
import cn.a.a.telephony.ToastUtils;

import java.util.ArrayList;

class AlbumLoadCallback implements FeedLoader.LoadCallback {
    final boolean reload;
    final MyPhotoAlbumActivity activity;

    AlbumLoadCallback(MyPhotoAlbumActivity myPhotoAlbumActivity, boolean z) {
        this.activity = myPhotoAlbumActivity;
        this.reload = z;
    }

    @Override
    public void onLoadSucceeded(ArrayList<Photo> tempPhotos, int totalCount) {
        LogUtils.logErrorWithTag("ql", "total is " + totalCount, new Object[0]);
        this.activity.totalCount = totalCount;
        // The empty message appears only when page 0 comes back null or empty; an empty later page
        // still counts as loaded and advances the page.
        if (this.activity.page != 0 || (tempPhotos != null && tempPhotos.size() != 0)) {
            this.activity.busyIndicator.hide();
            this.activity.photos.addAll(tempPhotos);
            LogUtils.logErrorWithTag("ql", "the myphotoitems and the templist is " + this.activity.photos.toString() + " " + tempPhotos.toString(), new Object[0]);
            if (this.reload) {
                this.activity.showDeleteGrid();
            } else {
                this.activity.showPhotoGrid();
            }
            this.activity.page = this.activity.page + 1;
        } else if (this.reload) {
            this.activity.busyIndicator.showEmptyMessage(R.string.loading_no_photo);
            this.activity.showDeleteGrid();
        } else {
            this.activity.busyIndicator.showEmptyMessage(R.string.loading_no_photo);
            this.activity.showPhotoGrid();
        }
    }

    @Override
    public void onLoadFailed() {
        LogUtils.logErrorWithTag("MyPhotoAlbumActivity", "瘫痪了", new Object[0]);
        // A failure with nothing loaded yet replaces the screen with the failure state; with
        // photos already shown, only a toast appears and they stay visible.
        if (this.activity.photos.isEmpty()) {
            this.activity.busyIndicator.showLoadFailed();
        } else {
            ToastUtils.showToastOnce(this.activity, "获取更多失败");
        }
    }
}
