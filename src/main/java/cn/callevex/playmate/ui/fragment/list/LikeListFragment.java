/*
 * Shows a paged list of photo items in a LikeAdapter, 10 per request, from ApiUrls.getUserLikeUrl
 * with a last argument of 0. onCreateView builds the views, binds the listeners and fetches page
 * 0. LikeListScrollListener advances page at the bottom, and LikeListDataCallback appends or steps
 * page back. LikeListLoadMoreListener retries the failed page, and LikeListReloadListener restarts
 * from page 0.
 */
package cn.callevex.playmate.ui.fragment.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.model.PhotoResult;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.likes.LikeAdapter;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class LikeListFragment extends BaseFragment {

    /**
     * Last vertical delta from onScrolled; 0 means the last scroll event had no vertical movement.
     */
    int scrollDy;
    /**
     * Adapter position of the last visible row, refreshed on each scroll.
     */
    int lastVisibleItem;
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    FooterViewHolder loadMoreController;
    LoadingView loadingView;
    LikeAdapter adapter;

    /**
     * The adapter holds this same list, so every change needs an adapter notify to show.
     */
    List<PhotoResult.PhotoItem> items = new ArrayList<>();
    /**
     * Starts at 0 as the int default.
     */
    int page;
    /** Set while a page request is out, so a scroll to the end asks for no second page meanwhile. */
    boolean loading;


    private void initViews(View view) {
        loadingView = new LoadingView(view);
        // The loading view is shown as the views are built, before the first request goes out.
        loadingView.showLoading();

        recyclerView = (RecyclerView) view.findViewById(R.id.pm_fragment_like_rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LikeAdapter(getContext(), items);
        loadMoreController = new FooterViewHolder(getActivity());

        recyclerView.setAdapter(adapter);
    }

    final void loadData() {
        // Set before the request and cleared only in the callback, so no second page is asked for
        // meanwhile.
        loading = true;
        String url;
        url = ApiUrls.getUserLikeUrl(page, 10, 0);
        RequestHelper.getWithCallback(getActivity(), url, new LikeListDataCallback(this));
    }

    private void bindListeners() {
        recyclerView.setOnScrollListener(new LikeListScrollListener(this));
        loadMoreController.setCallback(new LikeListLoadMoreListener(this));
        // The footer's callback keeps items and refetches, while the loading view's retry clears
        // everything.
        loadingView.setRetryListener(new LikeListReloadListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_like, container, false);
        initViews(view);
        bindListeners();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
