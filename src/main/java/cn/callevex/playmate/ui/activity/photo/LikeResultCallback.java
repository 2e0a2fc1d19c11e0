/*
 * Applies the answer to a like request to the viewer, choosing like or unlike from the CheckBox
 * state the click left behind.
 */
package cn.callevex.playmate.ui.activity.photo;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.util.LogUtils;

class LikeResultCallback implements ResultListener {
    final LikeClickListener likeClick;

    LikeResultCallback(LikeClickListener likeClick) {
        this.likeClick = likeClick;
    }

    /**
     * Reverts the box on any failure, whichever way the user toggled it.
     */
    @Override
    public final void onFailure() {
        likeClick.activity.likeCheckBox.setChecked(!likeClick.activity.likeCheckBox.isChecked());
    }

    @Override
    public final void onSuccess(Object data) {
        if (likeClick.activity.likeCheckBox.isChecked()) {
            likeClick.activity.photoList.get(likeClick.activity.currentIndex).liked = true;
            LogUtils.logErrorWithTag("ql", "the data is " + data.toString(), new Object[0]);
            likeClick.activity.likeCount++;
            likeClick.activity.photoList.get(likeClick.activity.currentIndex).likeCount = likeClick.activity.likeCount;
            ToastUtils.showToastOnce(likeClick.activity.context, "已经喜欢");
            likeClick.activity.likeCountView.setText("" + likeClick.activity.likeCount);
        } else {
            likeClick.activity.photoList.get(likeClick.activity.currentIndex).liked = false;
            likeClick.activity.likeCount--;
            likeClick.activity.photoList.get(likeClick.activity.currentIndex).likeCount = likeClick.activity.likeCount;
            ToastUtils.showToastOnce(likeClick.activity.context, "取消喜欢");
            likeClick.activity.likeCountView.setText("" + likeClick.activity.likeCount);
        }
    }
}
