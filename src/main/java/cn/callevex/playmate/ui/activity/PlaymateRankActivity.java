/*
 * Shows three RankFragment pages in a ViewPager with a tab indicator and an underline indicator,
 * and lets a dropdown popup on the title bar pick the gender filter. initViews builds the pages
 * and sets the first filter from the stored user status. bindListeners attaches the title-click
 * and page-change listeners and must run after initViews, because it uses the views initViews
 * looks up. Picking a gender writes the shared static filter and reloads only the page on screen.
 */
package cn.callevex.playmate.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.ui.adapter.TitledPagerAdapter;
import cn.callevex.playmate.ui.rank.RankFragment;
import cn.callevex.playmate.ui.widget.TitleBar;
import cn.callevex.playmate.ui.widget.UnderlinePageIndicatorEx;

import com.viewpagerindicator.TabPageIndicator;

/**
 * Three ranking pages (week, month, total) share one gender filter, held in the static
 * RankFragment.currentTab.
 */
public class PlaymateRankActivity extends AbsPlaymateActivity {
	private TitleBar titleBar;
	RankFragment[] rankFragments;
	PopupWindow genderPopup;

	TabPageIndicator tabIndicator;
	ViewPager viewPager;
	private UnderlinePageIndicatorEx underlineIndicator;

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		tabIndicator = (TabPageIndicator) findViewById(R.id.page_indicator);
		underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.under_line_indicator);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// Each page gets its mode through the "tab_index" argument: position 0 gets TAB_ALL, 1
		// gets TAB_NEW and 2 gets TAB_FRIEND, in the same order as the titles passed to the
		// adapter.
		rankFragments = new RankFragment[3];
		rankFragments[0] = new RankFragment();
		rankFragments[1] = new RankFragment();
		rankFragments[2] = new RankFragment();
		Bundle b1 = new Bundle();
		b1.putInt("tab_index", RankFragment.TAB_ALL);
		Bundle b2 = new Bundle();
		b2.putInt("tab_index", RankFragment.TAB_NEW);
		Bundle b3 = new Bundle();
		b3.putInt("tab_index", RankFragment.TAB_FRIEND);
		rankFragments[0].setArguments(b1);
		rankFragments[1].setArguments(b2);
		rankFragments[2].setArguments(b3);

		TitledPagerAdapter pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), new String[] { "周排行", "月排行", "总排行" }, rankFragments);
		viewPager.setAdapter(pagerAdapter);
		// With three pages, a limit of 3 keeps every page's fragment alive while swiping instead
		// of destroying and rebuilding it.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		tabIndicator.setViewPager(viewPager);

		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setSelectedColor(getResources().getColor(R.color.pm_main_color));
		underlineIndicator.setMLineLength(getResources().getDimension(R.dimen.dp_20));
		underlineIndicator.setFades(false);
		updateTitleForGender();
	}

	/**
	 * Tapping the girl option while page 1 is shown sets the filter to 2 and calls loadData on
	 * rankFragments[1] only.
	 */
	private void onGenderSelected(int genderType) {

		RankFragment.currentTab = genderType;

		int i = viewPager.getCurrentItem();
		rankFragments[i].loadData();

	}

	private void updateTitleForGender() {
		// A status of 1 gives the female title with filter 2; any other value gives the male title
		// with filter 1.
		int userStatus = SharedPrefs.getUserStatus(this);
		if (userStatus == 1) {
			titleBar.setTitle("排行榜-女");
			RankFragment.currentTab = 2;
		} else {
			titleBar.setTitle("排行榜-男");
			RankFragment.currentTab = 1;
		}
		titleBar.setTitleDrawableRight(getResources().getDrawable(R.drawable.ico_dropdown_title));
	}

	private void bindListeners() {
		titleBar.setOnTitleClickListener(new RankTitleClickListener(this));

		viewPager.addOnPageChangeListener(new RankPageChangeListener(this));
	}

	public void showGenderPopup() {
		// The popup is inflated once and then reused. Outside-touchable plus a non-null background
		// lets a tap outside dismiss it, and focusable lets it receive the back key.
		if (genderPopup == null) {
			View layout = View.inflate(this, R.layout.spinner_item, null);
			TextView tvBoy = (TextView) layout.findViewById(R.id.tv_boy);
			TextView tvGirl = (TextView) layout.findViewById(R.id.tv_girl);
			tvBoy.setOnClickListener(new GenderClickListener());
			tvGirl.setOnClickListener(new GenderClickListener());
			genderPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			genderPopup.setOutsideTouchable(true);
			genderPopup.setFocusable(true);
			genderPopup.setBackgroundDrawable(new BitmapDrawable());
		}
		genderPopup.showAsDropDown(titleBar);

	}

	class GenderClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The popup is dismissed first, before the title changes and the reload starts; a
			// click with any other id just closes it.
			genderPopup.dismiss();
			if (id == R.id.tv_boy) {
				titleBar.setTitle("排行榜-男");
				onGenderSelected(1);
			} else if (id == R.id.tv_girl) {
				titleBar.setTitle("排行榜-女");
				onGenderSelected(2);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_test);
		initViews();
		bindListeners();
	}
}
