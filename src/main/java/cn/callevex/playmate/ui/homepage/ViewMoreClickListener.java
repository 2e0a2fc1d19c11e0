/*
 * Forwards a click on the GalleryAdapter view-more button to the adapter's item listener with type
 * 2, matching that cell's view type; ignored while no listener is set.
 */
package cn.callevex.playmate.ui.homepage;

import android.view.View;

class ViewMoreClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryAdapter.PhotoHolder holder;

    ViewMoreClickListener(GalleryAdapter adapter, GalleryAdapter.PhotoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder, 2, view);
        }
    }
}
