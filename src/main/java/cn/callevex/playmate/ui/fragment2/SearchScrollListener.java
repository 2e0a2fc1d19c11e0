/*
 * Pages the search results. onScrolled records the last vertical delta and the last visible
 * position. When scrolling stops on the adapter's final item, the listener either shows the end
 * footer or requests the next page with the current filters.
 */
package cn.callevex.playmate.ui.fragment2;

import android.support.v7.widget.RecyclerView;

import cn.callevex.playmate.util.LogUtils;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final SearchFragment host;

    SearchScrollListener(SearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && host.resultAdapter.getItemCount() == host.lastVisibleItem + 1) {
            if (host.lastScrollDy != 0) {// 确保发生过滑动
                // Reaching position totalCount + 1 is treated as the end; with a total of 8,
                // position 9 shows the end footer and no further request is made.
                if (host.lastVisibleItem == host.totalCount + 1) {
                    host.footer.showEnd();
                } else {
                    LogUtils.logErrorWithTag("SearchFragment", "the mLastVisibleItem is " + host.lastVisibleItem + " and the itemCount is " + host.resultAdapter.getItemCount(), new Object[0]);
                    // The footer is attached and the adapter refreshed before the request, so the
                    // loading row is visible while pageIndex advances by one.
                    host.resultAdapter.setFooterHolder(host.footer);
                    host.resultAdapter.notifyDataSetChanged();
                    host.pageIndex++;
                    host.loadFiltered(host.gender, host.province, host.city, host.gameId);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A delta of 0 from the last callback blocks paging, so a layout pass without a real
        // scroll does not load another page.
        host.lastScrollDy = dy;
        host.lastVisibleItem = host.layoutManager.findLastVisibleItemPosition();
    }
}
