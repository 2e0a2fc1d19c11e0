/*
 * Hosts the five bottom tabs of the main screen and swaps their fragments in one container: every
 * added fragment is hidden, then the one at currentIndex is shown or added. onCreate handles
 * launch extras, restores or defaults the index, binds the tab views and queues an
 * UnreadCountLoader task on DbThread. It then shows the first fragment and registers dispatcher
 * listeners, which onDestroy removes again. A tab click sets currentIndex, then either sends a
 * logged-out user to login for the message and user-center tabs or calls selectTab and
 * showCurrentFragment in that order.
 */
package cn.callevex.playmate.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.chat.DbThread;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;
import cn.callevex.playmate.ui.fragment.BaseFragment;
import cn.callevex.playmate.ui.fragment2.DiscoverFragment;
import cn.callevex.playmate.ui.fragment2.MessageFragment;
import cn.callevex.playmate.ui.fragment2.RecommendFragment;
import cn.callevex.playmate.ui.fragment2.SearchFragment;
import cn.callevex.playmate.ui.fragment2.UserCenterFragment;
import cn.callevex.playmate.ui.widget.ImageTextCheckView;
import cn.callevex.playmate.util.AppUtils;

public class MainActivity extends FragmentActivity implements View.OnClickListener, MessageDispatcher.MessageListener {

	private ImageTextCheckView recommendTab;
	private ImageTextCheckView searchTab;
	private ImageTextCheckView discoverTab;

	private ImageTextCheckView centerTab;
	private ImageTextCheckView messageTab;
	/**
	 * Index into fragmentTags, where -1 means no tab has been chosen yet. Because the field is
	 * static, a new instance in the same process starts from the last tab shown rather than from
	 * 0.
	 */
	static int currentIndex = -1;
	private String fragmentTags[];
	private FragmentManager fragmentManager;
	TextView msgCountView;
	int msgCount;
	/**
	 * Assigned outside this class; onCreate finishes it when a message jump arrives and isSameUser
	 * returns false.
	 */
	public static MessageDetailActivity activeMessageDetail = null;

	private void initViews() {

		msgCountView = (TextView) findViewById(R.id.activity_main_msgcount_tv);

		// Main Tabs
		recommendTab = (ImageTextCheckView) findViewById(R.id.iv_reccommend);
		searchTab = (ImageTextCheckView) findViewById(R.id.iv_search);
		discoverTab = (ImageTextCheckView) findViewById(R.id.iv_discover);
		centerTab = (ImageTextCheckView) findViewById(R.id.iv_center);
		messageTab = (ImageTextCheckView) findViewById(R.id.iv_message);

		findViewById(R.id.activity_main_tab_recommend).setOnClickListener(this);
		findViewById(R.id.activity_main_tab_search).setOnClickListener(this);
		findViewById(R.id.activity_main_tab_msg).setOnClickListener(this);
		findViewById(R.id.activity_main_tab_discover).setOnClickListener(this);
		findViewById(R.id.activity_main_tab_user_center).setOnClickListener(this);

	}

	private void fetchServerConfig() {
		// Queues an UnreadCountLoader on the DbThread singleton; onMessage queues the same task
		// again for each of the four ids it handles.
		DbThread.getInstance().postTask(new UnreadCountLoader(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("cur_index", currentIndex);
	}

	/**
	 * Hides every fragment already added, then shows the current one or adds it under its tag, so
	 * only one tab is visible. commitAllowingStateLoss keeps a commit made after
	 * onSaveInstanceState from throwing, and executePendingTransactions applies the change at
	 * once, so the next findFragmentByTag call sees the new fragment.
	 */
	final void showCurrentFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[currentIndex]);
		// Reusing the instance the manager still holds lets a tab keep its state when the user
		// switches back to it.
		if (fragment == null) {
			fragment = createFragment();
		}

		for (String tag : fragmentTags) {
			Fragment f = fragmentManager.findFragmentByTag(tag);
			if (f != null && f.isAdded()) {
				transaction.hide(f);
			}
		}

		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.activity_main_container, fragment, fragmentTags[currentIndex]);
		}

		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();
	}

	private Fragment createFragment() {
		final BaseFragment fragment;
		// The cases must stay in the same order as getFragmentTags, since both are indexed by
		// currentIndex; for example, index 2 yields MessageFragment stored under "MsgFragment".
		switch (currentIndex) {
		case 0:
			fragment = RecommendFragment.newInstance();
			break;
		case 1:
			fragment = SearchFragment.newInstance();
			break;

		case 2:
			fragment = MessageFragment.newInstance();
			break;
		case 3:
			fragment = DiscoverFragment.newInstance();
			break;
		case 4:
			fragment = UserCenterFragment.newInstance();

			break;
		default:
			throw new IllegalStateException("MainActivity -> no such index:" + currentIndex);
		}
		return fragment;
	}

	private String[] getFragmentTags() {
		return new String[] { "RecommendFragment", "SearchFragment", "MsgFragment", "DiscoverFragment", "UserCenterFragment" };
	}

	private void registerServerListeners() {
		// Ids 1000, 1007, 1008 and 1013 go to this activity's onMessage, while 2000 and 1014 get
		// their own listener objects built with this activity.
		MessageDispatcher.addListener(2000, this, new SessionResetListener(this));
		MessageDispatcher.addListener(1000, this, this);
		MessageDispatcher.addListener(1007, this, this);
		MessageDispatcher.addListener(1008, this, this);
		MessageDispatcher.addListener(1013, this, this);
		MessageDispatcher.addListener(1014, this, new OfflineNoticeListener(this));

	}

	/**
	 * Only changes the selected state of the five tab views. Cases 1 to 4 also store the index,
	 * but case 0 relies on the caller having set currentIndex already, and an index outside 0..4
	 * changes nothing.
	 */
	public void selectTab(int index) {
		switch (index) {
		case 0:
			recommendTab.setSelected(true);
			discoverTab.setSelected(false);
			searchTab.setSelected(false);
			centerTab.setSelected(false);
			messageTab.setSelected(false);
			break;
		case 1:
			currentIndex = 1;
			recommendTab.setSelected(false);
			discoverTab.setSelected(false);
			searchTab.setSelected(true);
			centerTab.setSelected(false);
			messageTab.setSelected(false);
			break;
		case 2:
			currentIndex = 2;
			recommendTab.setSelected(false);
			discoverTab.setSelected(false);
			searchTab.setSelected(false);
			centerTab.setSelected(false);
			messageTab.setSelected(true);
			break;

		case 3:
			currentIndex = 3;
			recommendTab.setSelected(false);
			discoverTab.setSelected(true);
			searchTab.setSelected(false);
			centerTab.setSelected(false);
			messageTab.setSelected(false);
			break;

		case 4:
			currentIndex = 4;
			recommendTab.setSelected(false);
			discoverTab.setSelected(false);
			searchTab.setSelected(false);
			centerTab.setSelected(true);
			messageTab.setSelected(false);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，回到桌面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming BACK and starting the home screen leaves this activity alive in its task
			// instead of finishing it, so returning to the app shows the same tab.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMessageReceived(Message msg) {

	}

	@Override
	public void onMessage(int id, int i1, int i2, Object extra) {
		switch (id) {
		case 1000:
		case 1007:
		case 1008:
		case 1013:
			DbThread.getInstance().postTask(new UnreadCountLoader(this));
			break;
		}
	}

	/** click count of switching to recommend tab */
	private int clickCount = 0;
	/** last time of clicking recommend tab */
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		// Kept so that a blocked tab switch can restore the tab that is still on screen.
		final int shownIndex = currentIndex;
		switch (v.getId()) {
		case R.id.activity_main_tab_recommend:
			currentIndex = 0;
			Analytics.trackRecommendPage(this);
			// Recommend-tab clicks less than 500 ms apart increment clickCount, and a longer gap
			// resets it to 0; clicks at 0, 300 and 1000 ms give 0, 1, 0. The first click seeds
			// lastClickTime, so its interval is 0.
			if (lastClickTime == 0) {
				lastClickTime = System.currentTimeMillis();
			}
			long interval = System.currentTimeMillis() - lastClickTime;
			if (interval > 500) {
				clickCount = 0;
			} else {
				clickCount++;
			}
			lastClickTime = System.currentTimeMillis();

			if (clickCount > 6 && !"message.service.example".contains("service.example")) {
				ToastUtils.showToastOnce(this, "当前环境:release");
			}
			break;
		case R.id.activity_main_tab_search:
			currentIndex = 1;
			Analytics.trackSearchPage(this);
			break;
		case R.id.activity_main_tab_discover:
			currentIndex = 3;
			Analytics.trackDiscoveryPage(this);
			break;
		case R.id.activity_main_tab_user_center:
			currentIndex = 4;
			Analytics.trackMyPage(this);

			break;
		case R.id.activity_main_tab_msg:
			currentIndex = 2;
			Analytics.trackMessagePage(this);

			break;
		default:
			break;
		}
		// The message (2) and user-center (4) tabs need a logged-in account. Without one, the
		// index is rolled back and LoginViewActivity opens while the visible tab stays unchanged.
		if ((currentIndex == 4 || currentIndex == 2) && !AccountManager.isLoggedIn(this)) {
			currentIndex = shownIndex;
			ActivityNavigator.startActivity(this, LoginViewActivity.class, null);
		} else {
			selectTab(currentIndex);
			showCurrentFragment();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		Analytics.trackAppStart(this);
		if (extras != null) {
			// jump to message
			if (extras.containsKey("jump.to.message")) {
				// A true flag opens MessageDetailActivity with the same extras, first finishing
				// any open detail screen whose isSameUser returns false. A false flag instead
				// preselects the message tab.
				if (extras.getBoolean("jump.to.message", false)) {
					if (activeMessageDetail != null && activeMessageDetail.isSameUser() == false) {
						// finish current MessageDetailActivity
						activeMessageDetail.finish();
						activeMessageDetail = null;
						// start new one
						ActivityNavigator.startActivity(this, MessageDetailActivity.class, extras);
					} else {
						ActivityNavigator.startActivity(this, MessageDetailActivity.class, extras);
					}
				} else {
					currentIndex = 2;
				}
			} else if (extras.containsKey("jump.to.webview")) {
				String url = extras.getString("jump.to.webview");
				AppUtils.openWebView(this, url);
			}
		}

		MatchCache.getInstance(this).fetchKeyValues();

		// fragmentManager and fragmentTags must be set before showCurrentFragment, and initViews
		// must run before selectTab because selectTab dereferences the tab views.
		fragmentManager = getSupportFragmentManager();
		fragmentTags = getFragmentTags();

		// A saved index takes priority over the static value; a first launch with nothing stored
		// starts on tab 0.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt("cur_index");
		} else if (currentIndex == -1) {
			currentIndex = 0;
		}
		initViews();
		fetchServerConfig();

		selectTab(currentIndex);
		showCurrentFragment();

		registerServerListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops every dispatcher listener that registerServerListeners registered against this
		// activity.
		MessageDispatcher.removeAllListeners(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onAppPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onAppResume(this);
	}

}
