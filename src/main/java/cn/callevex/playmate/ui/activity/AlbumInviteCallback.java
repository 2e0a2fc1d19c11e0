/*
 * Reports the outcome of an album invite sent from ItemClickListener for one gallery item. Success
 * shows a one-time toast on the user page, and failure restores that item's upload button.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.ui.homepage.GalleryAdapter;
import cn.a.a.telephony.ToastUtils;

class AlbumInviteCallback implements ResultListener {
    final ItemClickListener listener;
    final GalleryAdapter.PhotoHolder holder;

    AlbumInviteCallback(ItemClickListener listener, GalleryAdapter.PhotoHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onFailure() {
        // Undoes the disabling ItemClickListener did before sending, so the invite can be tried
        // again.
        holder.uploadButton.setEnabled(true);
        holder.uploadButton.setBackgroundResource(R.drawable.btn_camera_yellow_selector);
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToastOnce(listener.activity, "已邀请");
    }
}
