/*
 * Launch screen that preloads the logged-in user into MatchCache, starts the robot through
 * UserActions and decides where to go next. A first launch opens SexChooseActivity. An intent with
 * notification.jump goes straight to MainActivity with translated flags. Otherwise StartupRunnable
 * is posted after one second. Resume and pause are reported to Analytics in the same way as
 * AbsPlaymateActivity.
 */
package cn.callevex.playmate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.ApkUpdater;
import cn.callevex.playmate.ui.activity.account.SexChooseActivity;

public class FlashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);
		MatchCache.getInstance(this).loadUser(
				AccountManager.getUserId(this), null);
		checkAndRoute();
	}

	private void checkAndRoute() {
		UserActions.startRobot(this);
		// This branch starts SexChooseActivity without finishing this activity.
		if (SharedPrefs.isFirstEnter(this)) {
			ActivityNavigator.start(this, SexChooseActivity.class, null);
		} else {
			final Bundle params = getIntent().getExtras();
			if (params != null && params.containsKey("notification.jump")) {
				int type = params.getInt("notification.jump", -1);
				// The key is removed first, so for type 1 jump.to.message is true only if other
				// extras remain. Type 2 copies the url extra, or an empty string, into
				// jump.to.webview. Other types pass the remaining extras unchanged.
				params.remove("notification.jump");
				if (type == 1) {
					params.putBoolean("jump.to.message", params.isEmpty() ? false : true);
				} else if (type == 2) {
					params.putString("jump.to.webview", params.getString("url", ""));
				}
				jumpToMain(params);
			} else {
				new Handler().postDelayed(new StartupRunnable(this), 1000);
			}
		}
	}

	/**
	 * Starts MainActivity with no transition animation, and finish removes this screen from the
	 * back stack.
	 */
	final void jumpToMain(final Bundle params) {
		ActivityNavigator.start(this, MainActivity.class, params);
		overridePendingTransition(0, 0);
		finish();
	}

	final void requestServerConfig() {
		ApkUpdater updater = new ApkUpdater(this, new UpdateCheckListener(this));
		updater.checkUpdate();
	}

	/**
	 * Same hand-off as jumpToMain, but to AddsActivity; params must carry the adds_item bundle
	 * that AddsActivity reads.
	 */
	final void jumpToAdds(Bundle params) {
		ActivityNavigator.start(this, AddsActivity.class, params);
		overridePendingTransition(0, 0);
		finish();
	}

	final void initAppService() {
		UserActions.fetchAdds(this, new SplashAdCallback(this));
	}

	@Override protected void onResume() {
		super.onResume();
		Analytics.onAppResume(this);
	}
	@Override protected void onPause() {
		super.onPause();
		Analytics.onAppPause(this);
	}

}
