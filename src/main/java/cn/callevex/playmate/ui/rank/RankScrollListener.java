/*
 * Tracks scrolling of the rank list and attaches the footer loader when scrolling stops on the
 * last row. onScrolled records the latest dy and the last visible position in the fragment, and
 * onScrollStateChanged reads them when the list goes idle.
 */
package cn.callevex.playmate.ui.rank;

import android.support.v7.widget.RecyclerView;

class RankScrollListener extends RecyclerView.OnScrollListener {
    final RankFragment fragment;

    RankScrollListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                fragment.lastVisibleItem + 1 == fragment.adapter.getItemCount()) {
            // A last dy of zero means the list did not move, so the footer is not attached.
            if (fragment.scrollDy != 0) {
                fragment.adapter.setFooterHolder(fragment.footerLoader);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.scrollDy = dy;
        fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
