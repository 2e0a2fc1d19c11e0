/*
 * Loads the next page of recommendations when the grid comes to rest with its last item visible.
 */
package cn.callevex.playmate.ui.fragment2;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final RecommendFragment host;

    LoadMoreScrollListener(RecommendFragment fragment) {
        this.host = fragment;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        host.pendingCount = host.gridLayoutManager.findLastVisibleItemPosition();
        // pendingCount holds the last visible position; with 20 items the request fires only at
        // position 19 and only once scrolling is idle.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (host.pendingCount + 1 == host.gridAdapter.getItemCount())) {
            host.page++;
            host.loadRecommendations();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
