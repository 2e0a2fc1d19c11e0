/*
 * Shows a paged list of photo items in a BeLikedAdapter, 10 per request, from
 * ApiUrls.getUserLikeUrl with a last argument of 1. onCreateView inflates the layout, builds the
 * views, binds the listeners and fetches page 0. BelikeListScrollListener advances page at the
 * bottom, BelikeListDataCallback appends or rolls back, BelikeListRefreshListener retries the
 * failed page, and BelikeListReloadListener restarts from page 0.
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
import cn.callevex.playmate.ui.likes.BeLikedAdapter;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class BelikeListFragment extends BaseFragment {
    /**
     * Last vertical delta from onScrolled; a nonzero value shows the list actually moved.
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
    BeLikedAdapter adapter;

    /**
     * The adapter holds this same list, so changes reach the screen only after a notify.
     */
    List<PhotoResult.PhotoItem> items = new ArrayList<>();
    /**
     * Starts at 0 as the int default and is moved only by the listeners and the callback.
     */
    int page;
    /** Set while a page request is out, so a scroll to the end asks for no second page meanwhile. */
    boolean loading;

    private void initViews(View view) {
        loadingView = new LoadingView(view);
        // The loading view is shown while the views are built, so it is already up when the first
        // request goes out.
        loadingView.showLoading();

        recyclerView = (RecyclerView) view.findViewById(R.id.pm_fragment_belike_rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BeLikedAdapter(getContext(), items);
        loadMoreController = new FooterViewHolder(getActivity());

        recyclerView.setAdapter(adapter);
    }

    final void loadData() {
        // Set before the request and cleared only in the callback, so the scroll listener waits
        // for it.
        loading = true;
        String url;
        url = ApiUrls.getUserLikeUrl(page, 10, 1);
        RequestHelper.getWithCallback(getActivity(), url, new BelikeListDataCallback(this));
    }

    private void bindListeners() {
        recyclerView.setOnScrollListener(new BelikeListScrollListener(this));
        loadMoreController.setCallback(new BelikeListRefreshListener(this));
        // The loading view's retry clears items and starts over, while the footer's callback keeps
        // items and refetches.
        loadingView.setRetryListener(new BelikeListReloadListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_belike, container, false);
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
