/*
 * Tag picker for the user's own type or for the wanted partner type. The stored comma-separated
 * selection from the cached UserProfile becomes the selected tags, and the remaining candidates
 * for the given sex become the unselected tags; each list is shown in a TagFlowLayout. type
 * decides the controls: 0 and 3 use the next button with back disabled, while 1 and 2 use the
 * TitleBar with a confirm button. submitSelection maps the chosen labels back to numeric ids and
 * posts them through MatchCache under interest_object for type 2 or mine_type otherwise, with a
 * loading dialog shown. initViews must run before refreshViews and bindListeners, which use the
 * views and lists it fills.
 */
package cn.callevex.playmate.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.TitleBar;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagAdapter;
import cn.callevex.playmate.ui.widget.extra.flowlayout.TagFlowLayout;
import cn.callevex.playmate.util.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CharacterActivity extends AbsPlaymateActivity implements
		View.OnClickListener {

	public TextView line1View;

	public TextView line2View;
	CommonDialog loadingDialog;
	private TitleBar titleBar;
	private TagFlowLayout selectedFlow;
	private TagFlowLayout unselectedFlow;
	private TextView countView;
	private LinearLayout nextButton;
	private MatchCache dataManager;
	/**
	 * Set from the stored selection in initViews and shown as n/8 by refreshViews.
	 */
	int selectedCount;

	public int type = 1;
	public int sex = 1;

	ArrayList<String> selectedTags = new ArrayList<String>();
	ArrayList<String> unselectedTags = new ArrayList<String>();
	private ArrayList<String> candidateTags = new ArrayList<String>();

	private TagAdapter selectedAdapter;
	private TagAdapter unselectedAdapter;

	public static Bundle createArgs(int type, int sex) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putInt("sex", sex);
		return args;
	}

	private void initViews() {
		selectedFlow = (TagFlowLayout) findViewById(R.id.tags_flow);
		unselectedFlow = (TagFlowLayout) findViewById(R.id.tags_flow_un);
		countView = (TextView) findViewById(R.id.character_count);
		titleBar = (TitleBar) findViewById(R.id.playmate_title);
		line1View = (TextView) findViewById(R.id.line1);
		line2View = (TextView) findViewById(R.id.line2);
		nextButton = (LinearLayout) findViewById(R.id.next);

		nextButton.setOnClickListener(this);

		// Missing extras give type 1 and sex 0, overriding the field initialisers.
		type = getIntent().getIntExtra("type", 1);
		sex = getIntent().getIntExtra("sex", 0);

		dataManager = MatchCache.getInstance(this);
		UserProfile userInfo = dataManager.getUserInfo();

		String selected;
		// Type 2 edits interestObject; every other type edits mineType.
		if (type == 2) {
			selected = userInfo.interestObject;
		} else {
			selected = userInfo.mineType;
		}
		// The literal string "null" counts as no selection. Example: "a,b" gives two selected
		// tags.
		if (!TextUtils.isEmpty(selected) && !"null".equals(selected)) {
			String[] ids = selected.split(",");
			selectedTags.addAll(Arrays.asList(ids));
		}
		selectedCount = selectedTags.size();

		// Sex 0 takes the Mr list and any other value the Ms list; buildSelectedIds picks the
		// matching map the same way.
		if (sex == 0) {
			candidateTags = dataManager.getMrMineTypes();
		} else {
			candidateTags = dataManager.getMsMineTypes();
		}
		// unselectedTags refers to the candidate list itself in both branches. When tags are
		// already selected they are first removed from it, so they are not offered again.
		if (selectedTags.size() == 0) {
			unselectedTags = candidateTags;
		} else {
			candidateTags.removeAll(selectedTags);
			unselectedTags = candidateTags;
		}

		// types 0 and 3 use the next button instead of the title bar
		if (type == 0 || type == 3) {
			titleBar.setVisibility(View.GONE);
			line1View.setVisibility(View.VISIBLE);
			line2View.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			if (selectedTags.size() == 0) {
				nextButton.setEnabled(false);
			}
		} else if (type == 1) {
			titleBar.setTitle(R.string.personal_style);
			titleBar.setRightBtnText("确定");
			titleBar.setVisibility(View.VISIBLE);
			line1View.setVisibility(View.GONE);
			line2View.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		} else if (type == 2) {
			titleBar.setTitle(R.string.myinfo_desire_otherpart);
			titleBar.setRightBtnText("确定");
			titleBar.setVisibility(View.VISIBLE);
			line1View.setVisibility(View.GONE);
			line2View.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds new adapters from the current lists on each call and enables next only when at least
	 * one tag is selected. The count label uses selectedCount, not the list size.
	 */
	final void refreshViews() {
		countView.setText("(" + selectedCount + "/8)");
		if (selectedTags.size() == 0) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
		selectedAdapter = new CharacterSelectedAdapter(this, selectedTags);
		selectedFlow.setAdapter(selectedAdapter);
		unselectedAdapter = new CharacterAddAdapter(this, unselectedTags);
		unselectedFlow.setAdapter(unselectedAdapter);
	}

	private void bindListeners() {
		selectedFlow.setOnTagClickListener(new SelectedTagClickListener(this));
		unselectedFlow
				.setOnTagClickListener(new UnselectedTagClickListener(this));
		titleBar.setOnRightBtnClickListener(new ConfirmClickListener(this));
	}

	private void onNextClick() {
		submitSelection();
	}

	final void submitSelection() {
		String key = type == 2 ? "interest_object" : "mine_type";
		List<NameValuePair> datas = new ArrayList<NameValuePair>();
		String ids = buildSelectedIds();

		// "none" means no selected label mapped to an id, so no request is sent.
		if ("none".equals(ids)) {
			ToastUtils.showToastOnce(this, "请至少选择一项");
		} else {
			loadingDialog = DialogHelper.createLoadingDialog(this);
			DialogHelper.showDialogWithMessage(loadingDialog, "正在加载");
			datas.add(new BasicNameValuePair(key, ids));
			MatchCache.getInstance(this).submitPairs(datas,
					new CharacterSaveCallback(this));
		}
	}

	/**
	 * Each label is turned into an id through the sex-specific map, and a key of 0 is skipped.
	 * Example: labels mapping to 3, 0 and 7 give "3,7". An empty list, or one where every key is
	 * 0, gives "none".
	 */
	private String buildSelectedIds() {
		String ids = "";
		if (selectedTags.size() == 0) {
			ids = "none";
		} else {
			for (int i = 0; i < selectedTags.size(); i++) {
				String selectValue = selectedTags.get(i);
				SparseArray<String> keyValueMap;
				if (sex == 0) {
					keyValueMap = dataManager.getMrMineTypeMap();
				} else {
					keyValueMap = dataManager.getMsMineTypeMap();
				}
				int key = dataManager.keyForValue(keyValueMap, selectValue);
				if (key != 0) {
					if (ids.length() > 0) {
						ids = ids + ",";
					}
					ids = ids + key;
				}
			}
			if (ids.length() == 0) {
				ids = "none";
			}
		}
		return ids;
	}

	@Override
	public void onBackPressed() {
		// Back only works for types 1 and 2; types 0 and 3 must leave through the next button.
		if (type == 2 || type == 1) {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			onNextClick();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_character);
		Analytics.trackPageStart(this,
				Analytics.PageEvents.preferPersonalityView);
		initViews();
		refreshViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Analytics.trackPageEnd(this,
				Analytics.PageEvents.preferPersonalityView);
	}
}
