/*
 * Edits the user's liked game types and game-takes choice and saves them through
 * MatchCache.submitPairs. Liked types are held in likeGameType as comma-separated keys, which are
 * translated to and from display labels through the like-game map. gameTakes holds one key from
 * the game-takes map. The row listeners launch the pickers, and onActivityResult updates the text
 * and state for request codes 101 and 102.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInfoMyGameActivity extends AbsPlaymateActivity {

	UserProfile userInfo;
	MatchCache profileManager;
	private TextView likeTypeText;
	private TextView takesText;
	
	private RelativeLayout likeTypeLayout;
	private RelativeLayout takesLayout;
	
	private  String likeGameType;
	private int gameTakes;
	CommonDialog progressDialog;
	String gameTakesName;
	private List<Integer> takesIds = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_my_game);
		setupTitleBarWithAction(1, "我的游戏", "保存", new SaveClickListener());
		initViews();
		bindClickListeners();
	}
	
	private void initViews() {
		profileManager = MatchCache.getInstance(this);
		userInfo = profileManager.getUserInfo();
		
		likeTypeText = (TextView)findViewById(R.id.game_liketype_tv);
		takesText = (TextView)findViewById(R.id.game_takes_tv);
		
		if(!"".equals(userInfo.likeGameType) && !"null".equals(userInfo.likeGameType)){
			likeTypeText.setText(userInfo.likeGameType);
		    likeGameType = formatGameTypes(userInfo.likeGameType);
		}
		if(!"".equals(userInfo.gameTakes) && userInfo.gameTakes != null){
			takesText.setText(userInfo.gameTakes);
		}
		likeTypeLayout = (RelativeLayout)findViewById(R.id.game_liketype_rl);
		takesLayout = (RelativeLayout)findViewById(R.id.game_takes_rl);
	}
	
	/**
	 * Maps each comma-separated label to its key and joins the keys with commas. For example,
	 * labels "A,B" with keys 3 and 5 give "3,5"; the substring drops the trailing comma.
	 */
	private String formatGameTypes(String likeGameType) {
		String text="";
		if("".equals(likeGameType)){
			text = "未填写";
		}else {
			String[] gameTypes = likeGameType.split(",");
			String str = "";
			for(String gameType : gameTypes){
				int knge = profileManager.keyForValue(profileManager.getLikeGameMap(), gameType);
				String key = knge + ",";
				str+=key;
			}
			text = str.substring(0, str.lastIndexOf(","));
		}
		return text;
	}
	
	private void bindClickListeners() {
		
		likeTypeLayout.setOnClickListener(new MyGameFavoriteClickListener(this));
		takesLayout.setOnClickListener(new MyGameFeeClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			/** 收藏的游戏类型 */
			if (resultCode == -100) {
				likeGameType = data.getStringExtra("result");
				if("".equals(likeGameType)){
					likeTypeText.setText("未填写");
				}else {
					String[] gameTypes = likeGameType.split(",");
					String str = "";
					for(String gameType : gameTypes){
						int key = Integer.valueOf(gameType);
						String value = profileManager.valueForKey(profileManager.getLikeGameMap(), key);
						str+=value+",";
					}
					String gameTitle = str.substring(0, str.lastIndexOf(","));
					likeTypeText.setText(gameTitle);
				}
			}
			break;
		case 102:
			/** 玩游戏的方式 */
			if (resultCode == 66) {
				ArrayList<String> detailList = data.getStringArrayListExtra("resultList");
				// Only the first picked entry is used: its label is shown and its key is stored in
				// gameTakes.
				if (detailList.size() == 0)
					return;
				gameTakesName = detailList.get(0);
				gameTakes = profileManager.keyForValue(profileManager.getGameTakesMap(), gameTakesName);
				takesText.setText(gameTakesName);
			}
			break;
		default:
			break;
		}
	}
	
	class SaveClickListener implements View.OnClickListener{
		final UserInfoMyGameActivity activity = UserInfoMyGameActivity.this;

		@Override
		public void onClick(View v) {
			progressDialog = DialogHelper.createLoadingDialog(UserInfoMyGameActivity.this);
			DialogHelper.showDialogWithMessage(progressDialog, "正在加载");
			LogUtils.logErrorWithTag("jh", takesIds +"gameTakesStr= "+gameTakes);
			// An empty liked-type selection is sent as "none", so the request always includes
			// like_game_type.
			NameValuePair likeTypePair = TextUtils.isEmpty(likeGameType) ?  new BasicNameValuePair("like_game_type", "none") : new BasicNameValuePair("like_game_type", likeGameType);
			NameValuePair takesPair = new BasicNameValuePair("game_takes", gameTakes+"");
			
			List<NameValuePair> mKeyValues = new ArrayList<NameValuePair>();
			mKeyValues.add(likeTypePair);
			// gameTakes stays 0 until a pick arrives, even when initViews shows a stored value.
			// Because 0 is treated as unset, game_takes is left out in that case, and a mapped key
			// of 0 would be left out too.
			if(gameTakes != 0){
				mKeyValues.add(takesPair);
			}
			profileManager.submitPairs(mKeyValues, new MyGameSaveCallback(this));
		}
		
	}
}
