/*
 * Pages through the viewer list from ApiUrls.getUserLookUrl, ten per request, into a RecyclerView
 * fed by the items list. onCreate builds the views, wires the listeners and requests page 0.
 * WhoSeeMeDataCallback appends results and drives the loading view and the footer.
 * WhoSeeMeScrollListener increments pageIndex and loads the next page when the list rests on its
 * last row, and WhoSeeMeRefreshListener resets to page 0 and clears the list.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.model.ViewerList;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.adapter2.UserFeedAdapter;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.ui.widget.recycleview.DividerDecoration;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;

public class WhoSeeMeActivity extends AbsPlaymateActivity {

    private RecyclerView recyclerView;
    /**
     * These fields are package-visible because the listener and callback classes in this package
     * read and change them directly.
     */
    LoadingView stateView;
    FooterViewHolder pageFooter;
    LinearLayoutManager layoutManager;
    UserFeedAdapter adapter;
    /**
     * Passed to UserFeedAdapter; the callback appends to this list and then notifies the adapter.
     */
    ArrayList<ViewerList.Viewer> items = new ArrayList<ViewerList.Viewer>();
    /**
     * Last vertical delta seen by onScrolled; the scroll listener loads another page only while it
     * is non-zero.
     */
    int scrollDy;
    int lastVisiblePosition;
    /**
     * Zero-based page number sent with each request; the callback hides the loading view only when
     * it is 0.
     */
    int pageIndex = 0;

    private void initViews() {
        stateView = new LoadingView(this);
        // Stays up until onSuccess hides it for page 0 or shows a failed or empty state.
        stateView.showLoading();
        pageFooter = new FooterViewHolder(this);
        findViewById(R.id.tv_notice).setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(this, 0, 0.5F, 12,
                getResources().getColor(R.color.view_divider)));
        adapter = new UserFeedAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        recyclerView.setOnScrollListener(new WhoSeeMeScrollListener(this));
        pageFooter.setCallback(new WhoSeeMeLoadMoreListener(this));
        stateView.setRetryListener(new WhoSeeMeRefreshListener(this));
    }


    /**
     * Requests whatever page pageIndex holds, so callers set the index first; used at start, after
     * scrolling to the end, and by both Trigger listeners.
     */
    final void loadPage() {
        String url = ApiUrls.getUserLookUrl(pageIndex, 10);
        RequestHelper.getWithCallback(this, url, new WhoSeeMeDataCallback(this));
    }

    /**
     * Posts the notification through runOnUiThread so it runs on the main thread whichever thread
     * the callback arrives on.
     */
    final void refreshAdapter() {
        runOnUiThread(new NotifyAdapterRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_see_me);
        setupTitleBar(1, "谁看过我");

        Analytics.trackPageStart(this, Analytics.PageEvents.seeMeView);

        // initViews must come first because bindListeners attaches to the RecyclerView, footer and
        // loading view it creates.
        initViews();
        bindListeners();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.trackPageEnd(this, Analytics.PageEvents.seeMeView);
    }
}
