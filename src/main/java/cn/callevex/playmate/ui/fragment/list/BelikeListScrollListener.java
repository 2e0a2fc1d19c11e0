package cn.callevex.playmate.ui.fragment.list;

import android.support.v7.widget.RecyclerView;

import cn.callevex.playmate.util.LogUtils;

/**
 * Starts the next page request when scrolling stops with the last row visible. It uses the delta
 * and position stored by onScrolled.
 */
class BelikeListScrollListener extends RecyclerView.OnScrollListener {
    final BelikeListFragment fragment;

    BelikeListScrollListener(BelikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With 10 rows, a lastVisibleItem of 9 gives 10 and matches. scrollDy must be nonzero and
        // no request may be pending.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && (fragment.lastVisibleItem + 1) == fragment.adapter.getItemCount()
                && fragment.scrollDy != 0 && !fragment.loading) {
            // The footer is attached and the list refreshed, and only then is page advanced and
            // fetched.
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
        // Recorded on every scroll event so the idle check reads the latest position.
        fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
