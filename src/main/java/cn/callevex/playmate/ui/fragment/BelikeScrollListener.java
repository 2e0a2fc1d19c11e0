/*
 * Turns a scroll that stops at the list's bottom into a request for the next page. It uses the
 * position and delta that onScrolled saved.
 */
package cn.callevex.playmate.ui.fragment;

import android.support.v7.widget.RecyclerView;

import cn.callevex.playmate.util.LogUtils;

class BelikeScrollListener extends RecyclerView.OnScrollListener {
    final BelikeFragment fragment;

    BelikeScrollListener(BelikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // With 20 rows, a lastVisibleItem of 19 gives 20 and matches. A zero scrollDy rules out a
        // stop with no movement, and loading blocks a second request.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && (fragment.lastVisibleItem + 1) == fragment.adapter.getItemCount()
                && fragment.scrollDy != 0 && !fragment.loading) {
            // The footer is attached and the whole list refreshed before page is advanced and
            // fetched.
            fragment.adapter.setFooter(fragment.loadMoreController);
            fragment.adapter.notifyDataSetChanged();
            fragment.page++;
            fragment.loadData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.scrollDy = dy;
        fragment.lastVisibleItem = fragment.layoutManager
                .findLastVisibleItemPosition();
        LogUtils.logErrorWithTag("jh", "==onScrolled==", new Object[0]);
    }
}
