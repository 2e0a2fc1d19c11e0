/*
 * Lets the user tag either their own personality or the partner personality they want, using
 * gender-specific option bubbles, and sends the choice to the server. The intent's "type" chooses
 * which profile field is read and written (type 2 is the partner preference, anything else is the
 * user's own type) and also chooses the screen style. The "sex" extra chooses the men's or women's
 * option list and layout. selectedTags holds the chosen option texts: it is seeded from the
 * profile, toggled by bubble clicks, and turned into comma-joined keys on submit.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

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
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.TempBubbleView;
import cn.callevex.playmate.ui.widget.TitleBar;
import cn.callevex.playmate.util.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *  An activity to select a set of personality for what user want in a partner.
 *
 */
public class ExpactPartnerActivity extends AbsPlaymateActivity implements View.OnClickListener { 
    
    public int type = 1; 
    /**
     * Overwritten in loadArgs, where the missing-extra default is 0, not 1.
     */
    public int sex = 1;
    public TextView line1Tv, line2Tv;
    
    private LinearLayout container;
    private TitleBar titleBar;
    private MatchCache userManager;
    private LinearLayout nextBtn;
    private TempBubbleView[] bubbleViews;
    private ArrayList<String> menOptions, womenOptions;
    CommonDialog loadingDialog;
    
    ArrayList<String> selectedTags = new ArrayList<String>(); // 选中的选项组
    
    private void loadArgs() {
    	type = getIntent().getIntExtra("type", 1);
    	// sex must be 0 or 1. initBubbles sets bubbleViews only in those two branches, and the
    	// bubble loop needs it.
    	sex = getIntent().getIntExtra("sex", 0);
    	UserProfile user = MatchCache.getInstance(this).getUserInfo();
    	String str = null;
    	if (type == 2) {
    		str = user.interestObject;
    	} else {
    		str = user.mineType;
    	}
    	if (!TextUtils.isEmpty(str) && !"null".equals(str)) {
    		// The stored value is a comma-separated list of option texts. For example, "a,b" seeds
    		// selectedTags with ["a","b"].
    		String[] tags = str.split(",");
    		selectedTags.addAll(Arrays.asList(tags));
    	}
    }
    
    private void markSelected(TextView tv, String tag) {
    	// Scans selectedTags by text and marks the bubble selected on the first match.
    	for (int j = 0; j < selectedTags.size(); j++) {
    		if (tag.equals(selectedTags.get(j))) {
    			tv.setSelected(true);
    			break;
    		}
    	}
    }
    
	private void initBubbles() {
		if (sex == 0) {
			menOptions = MatchCache.getInstance(this).getMrMineTypes();
			bubbleViews = new TempBubbleView[menOptions.size()];
			// Inflates the bubble layout into the container. That layout has to supply the lable_N
			// ids that the loop below looks up.
			View.inflate(this, R.layout.bubble_men, container);
		} else if (sex == 1) {
			womenOptions = MatchCache.getInstance(this).getMsMineTypes();
			bubbleViews = new TempBubbleView[womenOptions.size()];
			View.inflate(this, R.layout.bubble_women, container);
		}

		// 性格气泡（自己）
		if (type == 0 || type == 3) {
			titleBar.setVisibility(View.GONE);
			line1Tv.setVisibility(View.VISIBLE);
			line2Tv.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			titleBar.setTitle(R.string.personal_style);
			titleBar.setRightBtnText("确定");
			titleBar.setVisibility(View.VISIBLE);
			line1Tv.setVisibility(View.GONE);
			line2Tv.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
		} else if (type == 2) {
			titleBar.setTitle(R.string.myinfo_desire_otherpart);
			titleBar.setRightBtnText("确定");
			titleBar.setVisibility(View.VISIBLE);
			line1Tv.setVisibility(View.GONE);
			line2Tv.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
		}

		for (int i = 0; i < bubbleViews.length; i++) {
			int resId = 0;
			// Bubble ids are found by name. Index 0 maps to "lable_1", so the layout needs ids
			// lable_1 through lable_N for N options. A missing id makes findViewById return null.
			String idStr = "lable_" + (i + 1);
			resId = getResources().getIdentifier(idStr, "id", getPackageName());
			bubbleViews[i] = (TempBubbleView) findViewById(resId);
			bubbleViews[i].setOnClickListener(this);
			if (sex == 0) {
				bubbleViews[i].setText(menOptions.get(i));
				markSelected(bubbleViews[i], menOptions.get(i));
			} else {
				bubbleViews[i].setText(womenOptions.get(i));
				markSelected(bubbleViews[i], womenOptions.get(i));
			}
		}
		nextBtn.setOnClickListener(this);
	}

	private void setTitleListener() {
		titleBar.setOnRightBtnClickListener(new ExpactPartnerConfirmListener(this));
	}

	private void onNext() {
		submit();
	}

	final void submit() {
		String key;
		if (type == 2) {
			key = "interest_object";
		} else {
			key = "mine_type";
		}
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		String types = buildSelectedString();
		// "none" is the marker buildSelectedString returns when nothing is selected.
		if ("none".equals(types)) {
			ToastUtils.showToastOnce(this, "请至少选择一项");
		} else if (selectedTags.size() > 8) {
			ToastUtils.showToastOnce(this, "最多可选择8项");
		} else {
			// The dialog is kept in a field, presumably so the callback can close it once the
			// submit finishes.
			loadingDialog = DialogHelper.createLoadingDialog(this);
			DialogHelper.showDialogWithMessage(loadingDialog, "正在加载");
			data.add(new BasicNameValuePair(key, types));
			MatchCache.getInstance(this).submitPairs(data,
					new ExpactPartnerCallback(this));
		}
	}

	/**
	 * Turns each selected text into its numeric key through the map for the current sex and joins
	 * the keys with commas. Texts that resolve to key 0 are left out. For example, tags mapping to
	 * 3 and 7 give "3,7".
	 */
	private String buildSelectedString() {
		String result = "";
		if (selectedTags.size() == 0) {
			result = "none";
		} else {
			for (int i = 0; i < selectedTags.size(); i++) {
				String tag = selectedTags.get(i);
				SparseArray<String> map;
				if (sex == 0) {
					map = userManager.getMrMineTypeMap();
				} else {
					map = userManager.getMsMineTypeMap();
				}
				int key = userManager.keyForValue(map, tag);
				if (key != 0) {
					if (result.length() > 0) {
						result += ",";
					}
					result += key;
				}
			}
		}
		return result;
	}
    
    @Override
    public void onBackPressed() {
    	// Only types 1 and 2 allow back to close the screen. In the step-by-step types 0 and 3 the
    	// back key does nothing.
    	if (type == 2 || type == 1) {
    		super.onBackPressed();
    	}
    }
    
	@Override
	public void onClick(View v) {
		if (v == nextBtn) {
			onNext();
		} else {
			// Every view other than nextBtn that reaches here is a bubble, so the cast to TextView
			// holds.
			TextView tv = (TextView) v;
			if (tv.isSelected()) {
				tv.setSelected(false);
				// Removes by the bubble's text, so the tag seeded from the profile with the same
				// text is the one removed.
				selectedTags.remove(tv.getText());
			} else {
				tv.setSelected(true);
				selectedTags.add((String) tv.getText());
			}
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expact_partner);
		titleBar = (TitleBar) findViewById(R.id.playmate_title);
		line1Tv = (TextView) findViewById(R.id.line1);
		line2Tv = (TextView) findViewById(R.id.line2);
		container = (LinearLayout) findViewById(R.id.container);
		nextBtn = (LinearLayout) findViewById(R.id.next);
		// userManager must be set before any submit, because buildSelectedString reads the type
		// maps from it.
		userManager = MatchCache.getInstance(this);
		Analytics.trackPageStart(this, Analytics.PageEvents.preferPersonalityView);
		// Arguments load before initBubbles because the bubbles need type, sex and the seeded
		// selectedTags.
		loadArgs();
		initBubbles();
		setTitleListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Analytics.trackPageEnd(this, Analytics.PageEvents.preferPersonalityView);
	}
}
