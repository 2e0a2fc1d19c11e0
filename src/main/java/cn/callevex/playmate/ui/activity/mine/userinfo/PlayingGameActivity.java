/*
 * Lets the user pick the games they are playing now from PC and phone tabs in a grid, then uploads
 * the chosen game ids as "in_playing". The intent's "type" picks the layout and behaviour: 101 and
 * 103 are step-by-step screens with a next button, and any other type uses the titled "正在玩" screen
 * with a confirm button. Both lists load over HTTP through callback classes and are cached in
 * pcGames and phoneGames, so tab switches after the first load reuse them. onCreate has to run
 * readType first, since every later view lookup depends on the layout it sets.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.GameItem;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.CharacterActivity;
import cn.callevex.playmate.ui.adapter2.GameAdapter;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.LoadingView;
import cn.callevex.playmate.ui.widget.recycleview.GridSpacingDecoration;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.RequestHelper;
import cn.callevex.playmate.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlayingGameActivity extends AbsPlaymateActivity implements View.OnClickListener {
	/**
	 * Screen mode from the intent: 101, 102 or 103 in the branches below.
	 */
	int type;
	boolean flag = false;
	
	private boolean ready = false;
	private RecyclerView gamesView;
	private TextView pcTab, phoneTab;
    private TextView nextBtn;
    private TextView line1Tv, line2Tv;
	
    private View rootView;
	LoadingView gameLoader;
    EditText inputGame; // 输入框
    	
	ArrayList<GameItem> pcGames = new ArrayList<GameItem>();
	ArrayList<GameItem> phoneGames = new ArrayList<GameItem>();
	/**
	 * selectedGames is refilled from the adapter on submit. chosenGames holds the games already
	 * marked as played and is given to the adapter.
	 */
	private ArrayList<GameItem> selectedGames = new ArrayList<GameItem>();
	private ArrayList<GameItem> chosenGames = new ArrayList<GameItem>();
	boolean pcSelected = true;
	boolean phoneSelected = false;
	CommonDialog loadingDialog;
	GameAdapter gameAdapter;
	private MatchCache userManager;
	
	private void readType() {
		// Needs the "type" extra that buildArgs puts in; an intent with no extras fails here.
		type = getIntent().getExtras().getInt("type");
		if (type == 101 || type == 103) {
			setContentView(R.layout.activity_playing_game);
			nextBtn = (TextView) findViewById(R.id.next);
			line1Tv = (TextView) findViewById(R.id.tv_line1);
			line2Tv = (TextView) findViewById(R.id.tv_line2);
			nextBtn.setOnClickListener(this);
		} else {
			setContentView(R.layout.activity_recent_play);
			rootView = findViewById(R.id.rl_root);
			setupTitleBarWithAction(1, "正在玩", "确定",
					new SubmitListener());
		}
	}
	
    /**
     * Marks the game as played (status 1) when its id is in the profile's comma list inPlaying,
     * and adds it to both lists. Empty or "null" lists return early without touching the adapter.
     * The ids are parsed as longs, so a non-numeric entry throws.
     */
    void markOwned(GameItem game) {
		UserProfile user = userManager.getUserInfo();
		String tmp = user.inPlaying;
		if (TextUtils.isEmpty(tmp) || "null".equals(tmp)) {
			return;
		}
		String[] splits = tmp.split(",");
		for (String id : splits) {
			if (game.gameId == Long.valueOf(id)) {
				game.status = 1; // 已玩
				selectedGames.add(game);
				chosenGames.add(game);
			}
		}
		gameAdapter.setSelectedGames(chosenGames);
	}
    
	public static Bundle buildArgs(int type) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		return bundle;
	}
	
	private void initViews() {
		gameLoader = new LoadingView(this);
		// The loader shows before any request, so the first PC list load has a loading state.
		gameLoader.showLoading();
		userManager = MatchCache.getInstance(this);
		pcTab = (TextView) findViewById(R.id.pc_game);
		phoneTab = (TextView) findViewById(R.id.phone_game);
		gamesView = (RecyclerView) findViewById(R.id.gv_games);
		inputGame = (EditText) findViewById(R.id.input_game);
		// The PC tab starts selected to match pcSelected being true.
		pcTab.setSelected(true);

        // 没输入时，默认字号和颜色
        int colorHint = getResources().getColor(R.color.playmate_999999);
        AppUtils.setHintStyle(inputGame, colorHint, 15);
	}

	void searchGame(String keyword) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("game_name", keyword));
        // Posts the typed name as "game_name" to the save-game endpoint. The callback handles the
        // reply.
        RequestHelper.postForm(
                this,
                ApiUrls.getSaveGameInfoUrl(),
                new PlayingGameSaveCallback(this), params);
	}
	
	private void initGrid() {
		// Five columns with 12dp spacing. The adapter starts on the PC list.
		gamesView.setLayoutManager(new GridLayoutManager(this, 5));
		int space = AppUtils.dpToPx(this, 12.0F);
		gamesView.addItemDecoration(new GridSpacingDecoration(space));
		gameAdapter = new GameAdapter(this, pcGames);
		gamesView.setAdapter(gameAdapter);
	}
	
	void uploadGames(String type) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("in_playing", type));
		RequestHelper.postForm(this,
				ApiUrls.getUpdateUserInfoUrl(),
				new PlayingGameNameCallback(this), list);
	}

	private void bindListeners() {
	    pcTab.setOnClickListener(this);
		phoneTab.setOnClickListener(this);
		gameLoader.setRetryListener(new PlayingGameListener(this));
	}
	
	private void showPcGames() {
		// The adapter's list is emptied before the cached list is added, so the grid never mixes
		// PC and phone games. An empty cache starts a fresh load.
		gameAdapter.getGames().clear();
		pcTab.setSelected(true);
		phoneTab.setSelected(false);
		if (pcGames.size() > 0) {
			gameAdapter.getGames().addAll(pcGames);
			gameAdapter.notifyDataSetChanged();
		} else {
			loadPcGames();
		}
	}
	
	private void showPhoneGames() {
		phoneSelected = true;
		gameAdapter.getGames().clear();
		phoneTab.setSelected(true);
		pcTab.setSelected(false);
		if (phoneGames.size() > 0) {
			gameAdapter.getGames().addAll(phoneGames);
			gameAdapter.notifyDataSetChanged();
		} else {
			// Unlike the PC tab, the phone tab shows the loader again before its first fetch.
			gameLoader.showLoading();
			loadPhoneGames();
		}
	}
	
	private void submit() {
		selectedGames.clear();
		// Takes a fresh copy of the adapter's current selection, so games marked earlier and since
		// unselected are dropped.
		selectedGames.addAll(gameAdapter.getSelectedGames());
		// Needs either at least one ticked game or some typed text. Otherwise it shows a toast and
		// uploads nothing.
		if (selectedGames.size() == 0 && TextUtils.isEmpty(inputGame.getText().toString())) {
			ToastUtils.show("至少选择一项或手动输入");
		} else {
			Iterator<GameItem> itr = selectedGames.iterator();
			String param = "";
			while (itr.hasNext()) {
				param += itr.next().gameId + ",";
			}
			if (!TextUtils.isEmpty(param)) {
				// Drops the trailing comma. For example, ids 12 and 34 give "12,34". With only
				// typed text and no ticks the value sent is "none".
				param = param.substring(0, param.lastIndexOf(","));
			} else {
				param = "none";
			}
			// loadingDialog is created at the end of onCreate, so submit relies on onCreate having
			// finished.
			DialogHelper.showDialogWithMessage(loadingDialog, "上传信息中...");
			uploadGames(param);
		}
	}

	final void loadPcGames() {
		// List type 1 is the PC games, handled by PlayingGameListCallback. Type 2 below is the
		// phone games, handled by PlayingGameMoreCallback.
		RequestHelper.get(this, ApiUrls
					.getGameInfoUrlByType(1), new PlayingGameListCallback(this));
	}
	
	final void loadPhoneGames() {
		RequestHelper.get(this, ApiUrls
				.getGameInfoUrlByType(2), new PlayingGameMoreCallback(this));
	}
	
	private void checkLevel() {
		UserProfile user = userManager.getUserInfo();
		String levelStr = user.extInPlaying;
		int level = 0;
		try {
			// extInPlaying must be a whole number. A non-numeric or null value throws
			// NumberFormatException and the method returns without a request.
			level = Integer.valueOf(levelStr);
		} catch (NumberFormatException e) {
			return;
		}
		if (level <= 30) { // 级别不超过30级
			return;
		}
		// Only levels above 30 fetch extra game info, using list type 3 and the level.
		RequestHelper.get(this, ApiUrls.getGameInfoUrl(3, level),
				new PlayingGameNameFetchCallback(this));
	}
	
	final void openCharacter() { // 跳转至性格测试
		int status = SharedPrefs.getUserStatus(this);
		int personalType = 0;
		// Step 103 opens the character screen with type 3, and every other mode uses 0. The second
		// argument is 0 when the stored user status is 1 and 1 otherwise.
		if (type == 103) {
			personalType = 3;
		} else {
			personalType = 0;
		}
		Bundle arguments = null;
		if (status == 1) {
			arguments = CharacterActivity.createArgs(personalType, 0);
		} else {
			arguments = CharacterActivity.createArgs(personalType, 1);
		}
		ActivityNavigator.startActivity(this, CharacterActivity.class, arguments);
		// Finishing removes this screen from the back stack once the character screen opens.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Only mode 102 allows back. The step-by-step modes ignore the back key.
		if (type == 102) {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View v) {
		// The tab flags are set here before the tab is redrawn. showPhoneGames also sets
		// phoneSelected itself.
		if (v == pcTab) {
			pcSelected = true;
			showPcGames();
		} else if (v == phoneTab) {
			pcSelected = false;
			showPhoneGames();
		} else if (v == nextBtn) {
			submit();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readType();
		initViews();
		initGrid();
		bindListeners();
		// The PC list is fetched on every open, and checkLevel runs only in mode 102.
		loadPcGames();
		if (type == 102) {
			checkLevel();
		}
		Analytics.trackPageStart(this, Analytics.PageEvents.inPlayingView);
		// Created last, so the dialog exists before any submit can show it.
		loadingDialog = DialogHelper.createLoadingDialog(this);
	}
	
	@Override    
	protected void onDestroy() {
		super.onDestroy();
		Analytics.trackPageEnd(this, Analytics.PageEvents.inPlayingView);
	}
	
	/**
	 * The title-bar confirm button in the non-step layout. It submits the same way as the next
	 * button.
	 */
	class SubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            submit();
        }
    }
}
