/*
 * Applies the result of a photo delete request to the viewer that started it, reaching
 * DisplayImageActivity through the listener's activity field. Both outcomes hide the busy
 * indicator and dismiss the loading dialog. Only success changes the page lists and the title and
 * sends message 2004.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.util.LogUtils;

class DeleteResultCallback implements ResultListener {
    final DeleteClickListener deleteClick;

    DeleteResultCallback(DeleteClickListener deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public final void onFailure() {
        deleteClick.activity.busyIndicator.hide();
        deleteClick.activity.loadingDialog.dismiss();
        LogUtils.logErrorWithTag("DisplayImageActivity", "删除图片失败", new Object[0]);
    }

    @Override
    public final void onSuccess(Object data) {
        deleteClick.activity.busyIndicator.hide();
        deleteClick.activity.loadingDialog.dismiss();
        MessageDispatcher.sendEmpty(2004);
        // The view and its Photo are removed at the same index so the two lists stay aligned with
        // the pager; currentIndex itself is not changed here.
        deleteClick.activity.photoViews.remove(deleteClick.activity.currentIndex);
        deleteClick.activity.photoList.remove(deleteClick.activity.currentIndex);
        deleteClick.activity.pagerAdapter.notifyDataSetChanged();
        // Example: with five photos and currentIndex 3, the pager moves to index 2 and the title
        // reads 3/4, since index 2 is shown as the third photo. Deleting the first of several
        // photos stays on index 0 and shows 1 over the reduced count.
        if (deleteClick.activity.currentIndex != 0) {
            deleteClick.activity.viewPager.setCurrentItem(deleteClick.activity.currentIndex - 1, true);
            deleteClick.activity.setTitleText(deleteClick.activity.currentIndex + "/" + --deleteClick.activity.totalCount);
        } else if (deleteClick.activity.photoViews.size() > 0) {
            deleteClick.activity.viewPager.setCurrentItem(0, true);
            deleteClick.activity.setTitleText("1" + "/" + --deleteClick.activity.totalCount);
        } else {
            ToastUtils.showToastOnce(deleteClick.activity.context, "您已删除所有图片");
            deleteClick.activity.setTitleText("");
        }
    }
}
