/*
 * Builds the Discover tab: three MenuContainer menus whose item clicks open the rank screen or
 * tracked web pages, plus an ad image. Menu clicks are routed by the item's title text. The ad is
 * set up by an async request whose AdLoadCallback receives this fragment. Tapping the ad opens a
 * web page only once adInfo holds a non-empty url.
 */
package cn.callevex.playmate.ui.fragment2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.model.PagedList;
import cn.callevex.playmate.ui.activity.PlaymateRankActivity;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.widget.MenuContainer;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.RequestHelper;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener, MenuContainer.MenuListener {

    private MenuContainer menuOne;
    private MenuContainer menuTwo;
    private MenuContainer menuThree;

    /**
     * Package-visible so AdLoadCallback can reach them. adInfo stays null until something outside
     * these methods assigns it, and onClick checks for that.
     */
    ImageView adImage;
    PagedList.ArticleItem adInfo;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    /**
     * Logs the channel-info URL, then sends a GET with getContext(). The response goes to an
     * AdLoadCallback holding this fragment.
     */
    private void loadAdConfig() {
        String url = ApiUrls.getChannelInfoUrl();
        LogUtils.logErrorWithTag("DiscoverFragment", url.toString(), new Object[0]);

        RequestHelper.get(getContext(), url, new AdLoadCallback(this));
    }

    /**
     * A null bundle starts the activity with no extras. getActivity() must be non-null, so call
     * this only while the fragment is attached.
     */
    public void startActivityWithBundle(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getActivity().startActivity(intent);
    }

    /**
     * Each buildMenu call takes parallel arrays: icon i pairs with title i. Those titles are the
     * exact strings onMenuItemClick compares against, so changing a title resource here changes
     * the routing too.
     */
    public void initViews(View rootView) {
        adImage = (ImageView) rootView.findViewById(R.id.iv_ad);
        menuOne = (MenuContainer) rootView.findViewById(R.id.mc_one);
        menuTwo = (MenuContainer) rootView.findViewById(R.id.mc_two);
        menuThree = (MenuContainer) rootView.findViewById(R.id.mc_three);

        menuOne.buildMenu(new int[] { R.drawable.ico_list_rank }, new int[] { R.string.rank }, null, R.layout.menu_item);
        menuTwo.buildMenu(new int[] { R.drawable.ico_list_gamenews, R.drawable.ico_list_nice_video, R.drawable.ico_list_hot_activity }, new int[] { R.string.game_news, R.string.amazing_vidio, R.string.hot_activity }, null, R.layout.menu_item);
        menuThree.buildMenu(new int[] { R.drawable.ico_list_h5game }, new int[] { R.string.h5_game }, null, R.layout.menu_item);

        menuOne.setMenuListener(this);
        menuTwo.setMenuListener(this);
        menuThree.setMenuListener(this);

        adImage.setOnClickListener(this);
    }

    @Override
    public void onMenuItemClick(String title, int position, TextView textView) {
        if (title.equals(getString(R.string.rank))) {
            startActivityWithBundle(null, PlaymateRankActivity.class);
        } else if (title.equals(getString(R.string.game_news))) {
            Analytics.trackGameNews(getActivity(), ApiUrls.newsUrl);
            AppUtils.openWebView(getActivity(), ApiUrls.newsUrl);
        } else if (title.equals(getString(R.string.amazing_vidio))) {
            Analytics.trackVideoPage(getActivity(), ApiUrls.videoUrl);
            AppUtils.openWebView(getActivity(), ApiUrls.videoUrl);
        } else if (title.equals(getString(R.string.hot_activity))) {
            Analytics.trackHotActivityPage(getActivity(), ApiUrls.activityUrl);
            AppUtils.openWebView(getActivity(), ApiUrls.activityUrl);
        } else if (title.equals(getString(R.string.h5_game))) {
            Analytics.trackH5GamePage(getActivity(), ApiUrls.h5GameCenterUrl);
            AppUtils.openWebView(getActivity(), ApiUrls.h5GameCenterUrl);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps before adInfo arrives, or with an empty url, are ignored.
        if (view == adImage) {
            if (adInfo != null && !TextUtils.isEmpty(adInfo.url)) {
                AppUtils.openWebView(getActivity(), adInfo.url);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        setTitle(rootView, "发现");
        initViews(rootView);
        // Runs after initViews, so adImage and its click listener already exist when the request
        // is sent.
        loadAdConfig();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
