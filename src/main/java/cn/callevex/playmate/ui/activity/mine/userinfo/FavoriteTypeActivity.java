/*
 * Shows every likeable game type in a two-column grid, starts with the user's current choices
 * ticked, and on confirm returns the selected types as a comma-joined key string. The adapter
 * shares the types list: loadSelected fills that list and then tells the adapter it changed.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.ImageInfo;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.adapter2.LikeTypeAdapter;
import cn.callevex.playmate.ui.widget.recycleview.CusGridLayoutManager;
import cn.callevex.playmate.ui.widget.recycleview.SpaceItemDecoration;
import cn.callevex.playmate.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTypeActivity extends AbsPlaymateActivity {
	private RecyclerView recyclerView;
	private LikeTypeAdapter adapter;
	private MatchCache userManager;
	private UserProfile userInfo;
	/**
	 * Backing list shared with LikeTypeAdapter. It starts empty and is filled by loadSelected.
	 */
	private List<ImageInfo> types = new ArrayList<ImageInfo>();
	
	private void initViews() {
		userManager = MatchCache.getInstance(this);
		userInfo = userManager.getUserInfo();
		recyclerView = (RecyclerView) findViewById(R.id.pm_like_type_rc);
	}
	
	private void initRecycler() {
		adapter = new LikeTypeAdapter(this, types);
		int space = AppUtils.dpToPx(this, 6.0F);
		// The same 6dp spacing is passed to both the layout manager and the item decoration.
		recyclerView.setLayoutManager(new CusGridLayoutManager(this, 2, adapter, space));
		recyclerView.addItemDecoration(new SpaceItemDecoration(space));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Builds one ImageInfo per known game name and enables it when the name is in the comma list
	 * likeGameType. For example, likeGameType "A,C" with games [A,B,C] enables A and C. It must
	 * run after initRecycler, because it notifies the adapter.
	 */
	private void loadSelected() {
		String tmp = userInfo.likeGameType;
		ArrayList<String> games = userManager.getLikeGames();
		for (int i = 0; i < games.size(); i++) {
			boolean flag = false;
			ImageInfo info = new ImageInfo();
			String[] exists = tmp.split(",");
			for (String item : exists) {
				if (games.get(i).equals(item)) {
					flag = true;
					break;
				}
			}
			if (flag) {
				info.enabled = true;
			}
			info.name = games.get(i);
			types.add(info);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_type);
		setupTitleBarWithAction(1, "喜欢的类型", "确定", new ConfirmListener());
		initViews();
		initRecycler();
		// The grid is set up before it is filled, so adapter exists when loadSelected calls
		// notifyDataSetChanged.
		loadSelected();
	}
	
	class ConfirmListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only enabled items add to the result. Each name is changed into its key from the
			// like-game map.
			ArrayList<ImageInfo> list = adapter.getSelectedItems();
			Intent intent = new Intent();
			String str = "";
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).enabled) {
				        str +=  userManager.keyForValue(userManager.getLikeGameMap(), list.get(i).name) + ",";
				}
			}
			if (!TextUtils.isEmpty(str)) {
				// Strips the trailing comma. For example, keys 2 and 5 build "2,5," and return
				// "2,5" under extra "result" with result code -100, so the caller must check for
				// -100 and not RESULT_OK.
				intent.putExtra("result", str.substring(0, str.lastIndexOf(",")));
				setResult(-100, intent);
				finish();
			} else {
				ToastUtils.showToastOnce(FavoriteTypeActivity.this, "请至少选择一项");
			}
		}
	}
}
