/*
 * Shows recommended users either as a swipeable card panel or as a three-column grid whose adapter
 * reads the recommendations list. onCreateView builds the views, attaches listener objects, shows
 * the loading state, requests the current page and subscribes to event 2002. showGrid and
 * showCards swap which view is visible and record the mode in the clicked view's selected state.
 * The 2002 subscription is removed in onDestroy rather than onDestroyView.
 */
package cn.callevex.playmate.ui.fragment2;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.adapter.PhotoGridAdapter;
import cn.callevex.playmate.ui.widget.CardSlidePanel;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.ui.widget.TitleBar;
import cn.callevex.playmate.ui.widget.WrapContentGridLayoutManager;
import cn.callevex.playmate.util.RequestHelper;
import cn.callevex.playmate.util.image.BlurTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment {
    ImageView bigBackground;
    private RecyclerView gridView;
    /**
     * Passed by reference to the grid adapter when showGrid first creates it, so changes appear
     * after notifyDataSetChanged.
     */
    List<PagedLikes.LikedUser> recommendations = new ArrayList<>();
    /**
     * Page sent with the recommend request. It is not advanced in this class, and a page that is a
     * nonzero multiple of 12 also clears Glide's memory cache.
     */
    int page;
    private TitleBar titleBar;
    PhotoGridAdapter gridAdapter;
    private CardSlidePanel.CardSwitchListener switchListener;
    CardSlidePanel cardPanel;
    /**
     * LoadingView wrapped around the root view. It shows the loading state and carries the retry
     * listener.
     */
    LoadingView cardHelper;
    GridLayoutManager gridLayoutManager;
    int pendingCount;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    private void initViews(View view) {
        cardHelper = new LoadingView(view);
        titleBar = (TitleBar) view.findViewById(R.id.playmate_title);
        titleBar.setRightBtnBg(R.drawable.recommend_switch_selector);
        titleBar.setTitleBarBackground(android.R.color.transparent);
        titleBar.hideBackButton();
        cardPanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);
        bigBackground = (ImageView) view.findViewById(R.id.ivBigBack);
        // ImageView.setAlpha(int) takes 0 to 255, so 178 leaves the background about 70 percent
        // opaque.
        bigBackground.setAlpha(178);
        gridView = (RecyclerView) view.findViewById(R.id.grid_card);
        // Grid with 3 spans, and auto-measure lets it size itself to its rows.
        gridLayoutManager = new WrapContentGridLayoutManager(getActivity(), 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setHasFixedSize(true);
        // No item animator, so notifyDataSetChanged redraws the grid without change animations.
        gridView.setItemAnimator(null);
        switchListener = new CardSwipeHandler(this);
        cardPanel.setCardSwitchListener(switchListener);
    }
 /**
  * Loads the user's image as a bitmap with a placeholder, applies center crop and then blur in
  * array order, and delivers the result to a BitmapTarget built with this fragment and 480 by 600.
  */
 void loadCardImage(PagedLikes.LikedUser user) {
  Glide.with(this).load(user.headUrlScaler2).asBitmap().placeholder( R.drawable.btn_upload_black_normal).transform(new BitmapTransformation[] { new CenterCrop(getActivity()), new BlurTransformation(getActivity(), 100.0F) }).into(new BitmapTarget(this, 480, 600));
}
    private void bindListeners() {
        // The title bar's right button, the loading view's retry and the grid's scrolling each get
        // their own listener object, all holding this fragment.
        titleBar.setOnRightBtnClickListener(new TopTabClickListener(this));
        cardHelper.setRetryListener(new ReloadCallback(this));
        gridView.setOnScrollListener(new LoadMoreScrollListener(this));
    }
  void showGrid(View v) {
// The adapter is created on the first switch to the grid only. Later switches reuse it and just
// redraw.
if (gridAdapter == null) {
   gridAdapter = new PhotoGridAdapter(getActivity(), recommendations);
      gridView.setAdapter(gridAdapter);
 }
gridView.setVisibility(View.VISIBLE);
cardPanel.setVisibility(View.GONE);
gridAdapter.notifyDataSetChanged();
// The selected state on the clicked view marks grid mode, and showCards clears it again.
v.setSelected(true);
 }
 void handleCardSwitch(PagedLikes.LikedUser lu2) {
    // A user already liked is swiped off the top with no request. Otherwise the profile is
    // fetched, and LikeResultCallback handles the result for that user.
    if (lu2.liked) {
   cardPanel.swipeTop(1);
       } else {
  UserActions.fetchUserProfile(getActivity(), lu2.uid + "", new LikeResultCallback(this, lu2));
 }
    }
    
     final void loadRecommendations() {
      // Release image memory every 12 pages
      if (page != 0 && page % 12 == 0) {
         Glide.get(getContext()).clearMemory();
     }

             // For example, page 0 and page 13 skip the clear, while pages 12 and 24 clear it. The
             // URL combines the stored user status with page.
             String url = ApiUrls.getRecommendListUrl(SharedPrefs.getUserStatus(getActivity()), page);
      RequestHelper.getWithCallback(getContext(), url, new RecommendLoadCallback(this));
    }
    
 final void showCards(View v) {
 gridView.setVisibility(View.GONE);
 cardPanel.setVisibility(View.VISIBLE);
 v.setSelected(false);
  }
  private void requestRecommend() {
 // Only subscribes RefreshEventCallback to event 2002, with this fragment as the owner key. It
 // sends no request itself.
 MessageDispatcher.addListener(2002, this, new RefreshEventCallback(this));
   }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
        initViews(rootView);
        bindListeners();
        // The loading state is shown before the first request, so the screen is not blank while
        // the request runs.
        cardHelper.showLoading();
        loadRecommendations();
        requestRecommend();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed here and not in onDestroyView, so the subscription spans view recreations. Each
        // onCreateView registers again.
        MessageDispatcher.removeListener(2002, this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
