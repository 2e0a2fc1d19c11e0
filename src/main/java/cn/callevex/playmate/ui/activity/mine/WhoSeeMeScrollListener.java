/*
 * Records the last scroll delta and the last visible row of WhoSeeMeActivity in onScrolled, and
 * onScrollStateChanged uses both to decide when to request the next page.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.support.v7.widget.RecyclerView;

class WhoSeeMeScrollListener extends RecyclerView.OnScrollListener {

    final WhoSeeMeActivity activity;

    WhoSeeMeScrollListener(WhoSeeMeActivity activity) {
        this.activity = activity;
    }

    // loads the next page once the list comes to rest on its last item
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Example: when the adapter reports 10 items, coming to rest with position 9 visible after
        // a non-zero scroll attaches the footer, advances pageIndex and loads that page.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.lastVisiblePosition + 1 == activity.adapter.getItemCount()
                && activity.scrollDy != 0) {
            activity.adapter.setFooter(activity.pageFooter);
            activity.adapter.notifyDataSetChanged();
            activity.pageIndex++;
            activity.loadPage();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.scrollDy = dy;
        activity.lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }
}
