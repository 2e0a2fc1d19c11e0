/*
 * Shows a ranked list of users in a RecyclerView with a header row, and keeps the like state of
 * each row in sync. onCreateView builds the views, attaches the scroll, footer and retry
 * listeners, reads the tab argument and registers for dispatcher message 1015. onActivityCreated
 * then calls loadData, and RankDataCallback fills items. The items list is shared by reference
 * with RankAdapter, so the helper classes change it and then call notifyDataSetChanged. currentTab
 * is static, so every instance builds its URLs from the same value.
 */
package cn.callevex.playmate.ui.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.LikedUserList;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.adapter.RankAdapter;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.ui.widget.recycleview.SpaceItemDecoration;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment {
    public static int TAB_ALL = 0;
    public static int TAB_NEW = 1;
    public static int TAB_FRIEND = 2;
    public static int currentTab = 1;
    List<LikedUserList.LikedUser> items = new ArrayList<>();
    RankAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout headView;

    LoadingView statusView;
    FooterViewHolder footerLoader;

    /**
     * Written by RankScrollListener on each scroll and read when scrolling stops, to tell whether
     * the last row is showing.
     */
    int lastVisibleItem;
    int scrollDy;
    /**
     * Set only while a RankReloadListener retry runs, so that loadData proceeds even when
     * currentTab is unchanged.
     */
    boolean refreshing;

    private int tabIndex;//Tab索引
    private int lastLoadedTab = -1;//上次加载的tab索引
    LinearLayoutManager layoutManager;

    private void initViews(View parentView) {
        statusView = new LoadingView(parentView);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rank_list);
        headView = (RelativeLayout) View.inflate(getContext(),R.layout.rank_head,null);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(getContext(), 8)));
        adapter = new RankAdapter(getContext(), items);
        adapter.setHeaderView(headView);
        footerLoader = new FooterViewHolder(getContext());
        recyclerView.setAdapter(adapter);
    }


    private void readArguments() {
        Bundle arguments = getArguments();
        // getArguments must be non-null here; a missing tab_index key yields 0, which selects
        // TAB_ALL.
        tabIndex = arguments.getInt("tab_index");
    }

    private void bindListeners() {
        recyclerView.setOnScrollListener(new RankScrollListener(this));
        footerLoader.setCallback(new RankRefreshListener(this));
        statusView.setRetryListener(new RankReloadListener(this));
    }

    private void registerCallback() {
        MessageDispatcher.addListener(1015, this, new RankLikeCallback(this));
    }

    public void loadData() {
        // Returns without a request when currentTab equals the last loaded tab and no retry is
        // flagged, so a second call on the same tab does nothing.
        if (lastLoadedTab != currentTab || refreshing) {
            lastLoadedTab = currentTab;
            statusView.showLoading();
            String url;
            // tabIndex picks which of three URL builders is used, and currentTab is passed to
            // whichever one runs.
            if (tabIndex == TAB_ALL) {
                url = ApiUrls.getWeekRankUrl(currentTab);
            } else if (tabIndex == TAB_NEW) {
                url = ApiUrls.getMonthRankUrl(currentTab);
            } else {
                url = ApiUrls.getTotalRankUrl(currentTab);
            }
            // Cleared before the request so that RankDataCallback appends to an empty list and, on
            // error, shows the full-screen failure rather than the footer.
            items.clear();
            RequestHelper.getWithCallback(getContext(), url, new RankDataCallback(this));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_rank, null);
        Analytics.trackPageStart(getContext(), Analytics.PageEvents.userRankView);
        // initViews must run before bindListeners, which attaches to the views it creates, and
        // readArguments must run before onActivityCreated calls loadData.
        initViews(mainView);
        bindListeners();
        readArguments();
        registerCallback();
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDispatcher.removeListener(1015, this);
        Analytics.trackPageEnd(getContext(), Analytics.PageEvents.userRankView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
