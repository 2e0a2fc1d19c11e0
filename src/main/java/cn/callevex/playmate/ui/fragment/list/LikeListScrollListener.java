package cn.callevex.playmate.ui.fragment.list;

import android.support.v7.widget.RecyclerView;

import cn.callevex.playmate.util.LogUtils;

/**
 * Requests the next page when scrolling stops at the bottom of the list. It reads the delta and
 * position saved by onScrolled.
 */
class LikeListScrollListener extends RecyclerView.OnScrollListener {
    final LikeListFragment fragment;

    LikeListScrollListener(LikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With 10 rows, a lastVisibleItem of 9 plus 1 equals the count. A zero scrollDy or a
        // pending request blocks the fetch.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && (fragment.lastVisibleItem + 1) == fragment.adapter.getItemCount()
                && fragment.scrollDy != 0 && !fragment.loading) {
            // The footer is attached and the list refreshed before page is advanced and the
            // request sent.
            fragment.adapter.setFooter(fragment.loadMoreController);
            fragment.adapter.notifyDataSetChanged();
            fragment.page++;
            fragment.loadData();
            LogUtils.logErrorWithTag("jh", "mLastVisibleItem= " + fragment.lastVisibleItem, new Object[0]);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.scrollDy = dy;
        // Stored on every scroll event so the idle check sees the latest position.
        fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
