/*
 * Forwards a click on a GalleryAdapter photo cell to the adapter's item listener with type 0,
 * along with the bound holder and the clicked view; nothing happens while no listener is set.
 */
package cn.callevex.playmate.ui.homepage;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final GalleryAdapter.PhotoHolder holder;

    PhotoClickListener(GalleryAdapter adapter, GalleryAdapter.PhotoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(holder, 0, view);
        }
    }
}
