/*
 * Report screen for a user, a picture or a piece of content, chosen by claim type 101, 102 or 103
 * from the intent extras. The static start helpers send logged-out callers to LoginViewActivity
 * instead. onCreate finds the views, wires the title bar's submit action and six reason check
 * boxes, then fills the header from the arguments. The check boxes act as a single choice and
 * record the checked label in selectedReasons. On submit the labels are mapped to report ids
 * through MatchCache and sent under a loading dialog, as a GET to the report URL for 101 and 102
 * or through UserActions.submitRelation for 103.
 */
package cn.callevex.playmate.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.RequestHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ClaimsActivity extends AbsPlaymateActivity {
	private TextView userNameView;
	private TextView claimIdView;
	private TextView choiceView;
	private TextView contentView;

	private LinearLayout picLayout;
	private LinearLayout contentLayout;

	private ImageView picView;

	private CheckBox addsCheckBox;
	private CheckBox pornCheckBox;
	private CheckBox reactionCheckBox;
	private CheckBox fakeCheckBox;
	private CheckBox lieCheckBox;
	private CheckBox cheatCheckBox;

	/**
	 * Stays 0 when the screen is started through createArgs, which omits claim_id.
	 */
	private long claimId;
	private long claimUid;
	private String claimName;
	private String claimContent;
	private int claimType;
	/**
	 * Holds check box labels, not ids; SubmitClickListener maps them to ids at submit time.
	 */
	private List<String> selectedReasons = new ArrayList<String>();
	private MatchCache dataManager;
	CommonDialog loadingDialog;

	public static Bundle createArgs(int type, long uid, String name) {
		Bundle args = new Bundle();
		args.putInt("claim_type", type);
		args.putLong("claim_uid", uid);
		args.putString("claim_name", name);
		return args;
	}

	/**
	 * For type 102 claimContent is loaded as an image into picView; for 103 it is shown as text.
	 */
	public static Bundle createArgsWithId(int type, long uid, String name,
			long claimId, String claimContent) {
		Bundle args = new Bundle();
		args.putInt("claim_type", type);
		args.putLong("claim_id", claimId);
		args.putLong("claim_uid", uid);
		args.putString("claim_name", name);
		args.putString("claim_content", claimContent);
		return args;
	}

	private void initViews() {
		dataManager = MatchCache.getInstance(this);
		userNameView = (TextView) findViewById(R.id.pm_claim_user_tv);
		claimIdView = (TextView) findViewById(R.id.pm_claim_id_tv);
		choiceView = (TextView) findViewById(R.id.claim_choice_tv);
		contentView = (TextView) findViewById(R.id.claim_content_tv);

		picLayout = (LinearLayout) findViewById(R.id.claim_pic_ll);
		contentLayout = (LinearLayout) findViewById(R.id.claim_content_ll);

		picView = (ImageView) findViewById(R.id.claim_pic_iv);

		addsCheckBox = (CheckBox) findViewById(R.id.claim_adds_cb);
		pornCheckBox = (CheckBox) findViewById(R.id.claim_porn_cb);
		reactionCheckBox = (CheckBox) findViewById(R.id.claim_reaction_cb);
		fakeCheckBox = (CheckBox) findViewById(R.id.claim_fake_cb);
		lieCheckBox = (CheckBox) findViewById(R.id.claim_lie_cb);
		cheatCheckBox = (CheckBox) findViewById(R.id.claim_cheat_cb);
	}

	/**
	 * A logged-out user is routed to login and this screen is not opened, so the claim arguments
	 * are dropped.
	 */
	public static void start(Context context, int claim_type, long uid,
			String name) {
		if (!AccountManager.isLoggedIn(context)) {
			ActivityNavigator.start(context, LoginViewActivity.class, null);
		} else {
			Bundle extras = createArgs(claim_type, uid, name);
			Intent intent = new Intent(context, ClaimsActivity.class);
			intent.putExtras(extras);
			context.startActivity(intent);
		}
	}

	/**
	 * Same login check as start, with the item id and content added to the extras.
	 */
	public static void startWithId(Context context, int type, long uid,
			String name, long claimId, String claimContent) {
		if (!AccountManager.isLoggedIn(context)) {
			ActivityNavigator.start(context, LoginViewActivity.class, null);
		} else {
			Bundle extras = createArgsWithId(type, uid, name, claimId,
					claimContent);
			Intent intent = new Intent(context, ClaimsActivity.class);
			intent.putExtras(extras);
			context.startActivity(intent);
		}
	}

	/**
	 * Title type 1 shows the back button. The non-empty right text selects the labelled right
	 * button, which carries the submit listener.
	 */
	private void bindListeners() {
		setupTitleBarWithAction(1, "举报", "提交",
				new SubmitClickListener());
		addsCheckBox.setOnCheckedChangeListener(new ReasonCheckListener());
		pornCheckBox.setOnCheckedChangeListener(new ReasonCheckListener());
		reactionCheckBox.setOnCheckedChangeListener(new ReasonCheckListener());
		fakeCheckBox.setOnCheckedChangeListener(new ReasonCheckListener());
		lieCheckBox.setOnCheckedChangeListener(new ReasonCheckListener());
		cheatCheckBox.setOnCheckedChangeListener(new ReasonCheckListener());
	}

	/**
	 * Uses loadingDialog, which onCreate creates after bindListeners; a submit click can only
	 * arrive once onCreate has finished.
	 */
	private void submitClaim(String url) {
		DialogHelper.showDialogWithMessage(loadingDialog, "举报中...");
		RequestHelper.getWithCallback(this, url, new ReportCallback(this));
	}

	/**
	 * Reads extras without a null check, so the screen must be started with one of the createArgs
	 * bundles. A claim type outside 101 to 103 leaves the optional views as the layout defines
	 * them.
	 */
	private void readArguments() {
		Bundle args = getIntent().getExtras();
		claimType = args.getInt("claim_type");
		claimUid = args.getLong("claim_uid");
		claimName = args.getString("claim_name");
		claimContent = args.getString("claim_content");
		claimId = args.getLong("claim_id");

		userNameView.setText(claimName);
		claimIdView.setText("" + claimUid);
		switch (claimType) {
		case 101:
			choiceView.setVisibility(View.GONE);
			picLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			break;
		case 102:
			choiceView.setVisibility(View.VISIBLE);
			choiceView.setText("被举报图片");
			picLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			// The image is loaded only when content was passed.
			if (claimContent != null) {
				Glide.with(this).load(claimContent).asBitmap().into(picView);
			}
			break;
		case 103:
			choiceView.setVisibility(View.VISIBLE);
			choiceView.setText("举报类容");
			picLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			if (claimContent != null) {
				contentView.setText(claimContent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_claims);
		initViews();
		bindListeners();
		readArguments();
		loadingDialog = DialogHelper.createLoadingDialog(this);
	}

	/**
	 * Checking a box adds its label and then unchecks the other five. Each of those fires this
	 * listener with false and removes its own label, so for labels matching the pm_claim strings
	 * only the newest reason stays. Example: with porn checked, checking lie adds lie, unchecks
	 * porn and leaves only lie. Setting the already checked box to true again fires no callback,
	 * because its state does not change.
	 */
	class ReasonCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton checkBox, boolean isCheck) {
			if (isCheck) {
				selectedReasons.add(checkBox.getText().toString());
				String text = checkBox.getText().toString();
				if (getString(R.string.pm_claim_adds).equals(text)) {
					addsCheckBox.setChecked(true);
					pornCheckBox.setChecked(false);
					reactionCheckBox.setChecked(false);
					fakeCheckBox.setChecked(false);
					lieCheckBox.setChecked(false);
					cheatCheckBox.setChecked(false);
				} else if (getString(R.string.pm_claim_porn).equals(text)) {
					addsCheckBox.setChecked(false);
					pornCheckBox.setChecked(true);
					reactionCheckBox.setChecked(false);
					fakeCheckBox.setChecked(false);
					lieCheckBox.setChecked(false);
					cheatCheckBox.setChecked(false);
				} else if (getString(R.string.pm_claim_reaction).equals(text)) {
					addsCheckBox.setChecked(false);
					pornCheckBox.setChecked(false);
					reactionCheckBox.setChecked(true);
					fakeCheckBox.setChecked(false);
					lieCheckBox.setChecked(false);
					cheatCheckBox.setChecked(false);
				} else if (getString(R.string.pm_claim_fake).equals(text)) {
					addsCheckBox.setChecked(false);
					pornCheckBox.setChecked(false);
					reactionCheckBox.setChecked(false);
					fakeCheckBox.setChecked(true);
					lieCheckBox.setChecked(false);
					cheatCheckBox.setChecked(false);
				} else if (getString(R.string.pm_claim_lie).equals(text)) {
					addsCheckBox.setChecked(false);
					pornCheckBox.setChecked(false);
					reactionCheckBox.setChecked(false);
					fakeCheckBox.setChecked(false);
					lieCheckBox.setChecked(true);
					cheatCheckBox.setChecked(false);
				} else if (getString(R.string.pm_claim_cheat).equals(text)) {
					addsCheckBox.setChecked(false);
					pornCheckBox.setChecked(false);
					reactionCheckBox.setChecked(false);
					fakeCheckBox.setChecked(false);
					lieCheckBox.setChecked(false);
					cheatCheckBox.setChecked(true);
				}
			} else {
				// Removes one matching label.
				selectedReasons.remove(checkBox.getText().toString());
			}
		}
	}

	class SubmitClickListener implements View.OnClickListener {
		final ClaimsActivity activity = ClaimsActivity.this;

		@Override
		public void onClick(View v) {
			// Appends "k," per label, then cuts the trailing comma. Example: one label mapping to
			// 4 gives "4," and then "4". An empty selection leaves reason empty and shows a toast
			// instead.
			String reason = "";
			for (String r : selectedReasons) {
				int key = dataManager.keyForValue(dataManager.getReportMap(), r);
				reason = reason + key + ",";
			}
			if (TextUtils.isEmpty(reason)) {
				ToastUtils.showToastOnce(ClaimsActivity.this, "请选择举报原因");
			} else {
				String ids = reason.substring(0, reason.lastIndexOf(","));
				// 101 reports the user with item id -1 and 0 as the third argument, while 102
				// passes claimId and 1. Other claim types send nothing.
				switch (claimType) {
				case 101:
					String url = ApiUrls.getReportUrl(claimUid, -1L, 0, ids);
					submitClaim(url);
					break;
				case 102:
					String urlpictrue = ApiUrls.getReportUrl(claimUid, claimId,
							1, ids);
					submitClaim(urlpictrue);
					break;
				case 103:
					// Type 103 builds no URL: it shows the dialog itself and sends the ids with
					// claimId as a string.
					DialogHelper
							.showDialogWithMessage(loadingDialog, "举报中...");
					UserActions.submitRelation(ClaimsActivity.this, ids,
							String.valueOf(claimId),
							new ReportResultCallback(this));
					break;
				}
			}
		}

	}
}
