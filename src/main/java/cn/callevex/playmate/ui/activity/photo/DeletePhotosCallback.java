/*
 * Finishes a delete request that AlbumDeleteClickListener started, reaching the activity through
 * that listener. Both outcomes dismiss the loading dialog, send empty message 2004 and set the
 * page counter to 0; failure also logs and shows a toast.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;
import cn.a.a.telephony.ToastUtils;

class DeletePhotosCallback implements ResultListener {
    final AlbumDeleteClickListener deleteClickListener;

    DeletePhotosCallback(AlbumDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onSuccess(Object t) {
        this.deleteClickListener.activity.loadingDialog.dismiss();
        MessageDispatcher.sendEmpty(2004);
        // With page at 0, the next album load starts again from the first page instead of
        // appending after the old ones.
        this.deleteClickListener.activity.page = 0;
    }

    @Override
    public void onFailure() {
        this.deleteClickListener.activity.loadingDialog.dismiss();
        LogUtils.logErrorWithTag("MyPhotoAlbumActivity", "删除失败", new Object[0]);
        ToastUtils.showToastOnce(this.deleteClickListener.activity, "删除图片失败");
        MessageDispatcher.sendEmpty(2004);
        this.deleteClickListener.activity.page = 0;
    }
}
