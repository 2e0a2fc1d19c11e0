/*
 * Shows a paged list of photo items, 20 per request, from one of two endpoints chosen by type.
 * onCreateView builds the views, binds the listeners, shows the loading view and fetches page 0.
 * BelikeScrollListener asks for the next page at the bottom, and BelikeDataCallback appends the
 * result or rolls page back. The footer callback retries the failed page, and the loading view's
 * retry clears items and restarts at page 0, all through these package-private fields.
 */
package cn.callevex.playmate.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callevex.playmate.PlaymateApp;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.model.PhotoResult;
import cn.callevex.playmate.ui.adapter.FooterViewHolder;
import cn.callevex.playmate.ui.interact.list.LikeOrHiAdapter;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

public class BelikeFragment extends BaseFragment {
    /**
     * Last vertical scroll delta; 0 means the latest scroll event did not move vertically.
     */
    int scrollDy;
    /**
     * Adapter position of the last visible row, refreshed on every scroll.
     */
    int lastVisibleItem;
    LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    FooterViewHolder loadMoreController;
    LoadingView loadingView;
    LikeOrHiAdapter adapter;

    /**
     * The adapter holds this same list, so every change must be followed by an adapter notify.
     */
    List<PhotoResult.PhotoItem> items = new ArrayList<>();
    int page = 0;
    /** Set while a page request is out, so a scroll to the end asks for no second page meanwhile. */
    boolean loading;
    /**
     * This is read in initViews and loadData, so setType only takes effect if it is called before
     * onCreateView.
     */
    private int type = 0;

    private void initViews(View view) {
        loadingView = new LoadingView(view);

        recyclerView = (RecyclerView) view.findViewById(R.id.pm_fragment_belike_rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LikeOrHiAdapter(getContext(), items, type);
        // The footer is built here but is attached to the adapter only by the scroll listener.
        loadMoreController = new FooterViewHolder(getActivity());


        recyclerView.setAdapter(adapter);
    }

    final void loadData() {
        // Set before the request goes out and cleared only by the callback.
        loading = true;
        String url;
        // Type 0 uses getUserLikeUrl with a last argument of 1; any other type uses
        // getPhotoLikeUserUrl.
        if (type == 0) {
            url = ApiUrls.getUserLikeUrl(page, 20, 1);
        } else {
            url = ApiUrls.getPhotoLikeUserUrl(page, 20);
        }
        RequestHelper.getWithCallback(PlaymateApp.getInstance(), url, new BelikeDataCallback(this));
    }

    private void bindListeners() {
        // This must run after initViews, which creates the three objects the listeners attach to.
        recyclerView.setOnScrollListener(new BelikeScrollListener(this));
        loadMoreController.setCallback(new BelikeRefreshListener(this));
        loadingView.setRetryListener(new BelikeLoadMoreListener(this));
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_belike, container, false);
        initViews(view);
        bindListeners();
        loadingView.showLoading();
        loadData();
        return view;
    }
}
