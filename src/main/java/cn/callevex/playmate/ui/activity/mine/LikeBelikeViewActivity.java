/*
 * Hosts two list fragments in a ViewPager, LikeListFragment at page 0 and BelikeListFragment at
 * page 1, with two tab labels and a sliding underline. onCreate finds the views, builds the pager,
 * sizes the underline to half the screen width, and posts SyncLikeRunnable to DbThread. Tab clicks
 * switch pages and log analytics. LikePageChangeListener reads screenWidth and tabLine from here
 * and writes currentPage to move the underline as the pager scrolls.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.chat.DbThread;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.adapter.FragmentListPagerAdapter;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.fragment.list.BelikeListFragment;
import cn.callevex.playmate.ui.fragment.list.LikeListFragment;

import java.util.ArrayList;
import java.util.List;

public class LikeBelikeViewActivity extends AbsPlaymateActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private FragmentListPagerAdapter adapter;
	private TextView likeTab;
	private TextView belikeTab;
	private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private LikeListFragment likeFragment;
	private BelikeListFragment belikeFragment;
	/**
	 * tabLine, screenWidth and currentPage are package-visible because LikePageChangeListener
	 * reads and writes them.
	 */
	ImageView tabLine;
	int screenWidth;
	/**
	 * Index of the selected page, set by LikePageChangeListener.onPageSelected; it starts at 0 to
	 * match setCurrentItem(0).
	 */
	int currentPage;
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pm_likebelike_vp);
		likeTab = (TextView) findViewById(R.id.pm_like_tv);
		likeTab.setOnClickListener(this);
		belikeTab = (TextView) findViewById(R.id.pm_belike_tv);
		belikeTab.setOnClickListener(this);
		tabLine = (ImageView) findViewById(R.id.pm_tab_line_iv);
	}

	private void initPager() {
		likeFragment = new LikeListFragment();
		belikeFragment = new BelikeListFragment();
		// The order of this list is the page order that onClick and the underline offsets assume:
		// likes at 0, liked-by at 1.
		fragments.add(likeFragment);
		fragments.add(belikeFragment);
		adapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new LikePageChangeListener(this));
	}
    
	/**
	 * Must run after initViews, which finds tabLine. Example: on a 1080 px wide screen the line is
	 * 540 px, exactly one tab wide.
	 */
	private void initTabLine(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; // 获取分辨率宽度
        // The cast assumes tabLine sits in a LinearLayout, as the pager listener also does when it
        // sets leftMargin.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        lp.width = screenWidth / 2;
        tabLine.setLayoutParams(lp);
	}
	
	/**
	 * SyncLikeRunnable looks up the thread id for the Conversations.LIKE recipients and passes it
	 * to MessageSender.deleteMessage.
	 */
	private void loadLikeData() {
		// Posted to DbThread instead of running on this thread.
		DbThread.getInstance().postTask(new SyncLikeRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_belike_view);
		setupTitleBar(1, "喜欢的人");
		initViews();
		initPager();
		initTabLine();
		loadLikeData();
	}

	@Override
	public void onClick(View v) {
		// Only the two tab labels are registered for clicks in initViews; any other id falls
		// through the switch.
		switch (v.getId()) {
		case R.id.pm_like_tv:
			viewPager.setCurrentItem(0);
			Analytics.trackMyLikesPage(this);
			break;
		case R.id.pm_belike_tv:
			viewPager.setCurrentItem(1);
			Analytics.trackLikedMePage(this);
			break;
		}

	}
}
