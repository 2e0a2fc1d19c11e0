/*
 * Forwards a click on the GalleryAdapter upload button to the adapter's item listener with type 1,
 * the same code getItemViewType gives that cell; ignored while no listener is set.
 */
package cn.callevex.playmate.ui.homepage;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryAdapter.PhotoHolder holder;

    UploadClickListener(GalleryAdapter adapter, GalleryAdapter.PhotoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder, 1, view);
        }
    }
}
