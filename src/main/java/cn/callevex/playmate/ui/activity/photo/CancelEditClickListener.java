package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

/**
 * Leaves delete mode without deleting. Restores the back button, the normal grid and the "删除"
 * label that AlbumDeleteClickListener checks.
 */
class CancelEditClickListener implements View.OnClickListener {
    final MyPhotoAlbumActivity activity;

    CancelEditClickListener(MyPhotoAlbumActivity myPhotoAlbumActivity) {
        this.activity = myPhotoAlbumActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cancelButton.setVisibility(View.GONE);
        this.activity.backButton.setVisibility(View.VISIBLE);
        this.activity.showPhotoGrid();
        this.activity.funButton.setText("删除");
    }
}
