/*
 * Shows the signed-in user's profile fields, lets each one be edited through a wheel picker, and
 * sends only the edited ones on save. Each row opens WheelDetailActivity with its own request code
 * from 101 to 108. onActivityResult routes the returned list back by that code, updates the row's
 * text, and records both the chosen display value and a name/value pair for the request. The
 * display values are used for the next picker launch, so the picker starts on the latest choice
 * rather than the cached profile, while the pairs stay null until a pick arrives.
 * SaveClickListener collects the non-null pairs and hands them to MatchCache.submitPairs.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ProfileOptions;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.search.WheelDetailActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DateUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserFileActivity extends AbsPlaymateActivity implements android.view.View.OnClickListener{

	/* 地区 */
	private RelativeLayout addsLayout;
	/* 生日 */
	private RelativeLayout birthLayout;
	/* 星座  */
	private RelativeLayout starLayout;
	/* 职业 */
	private RelativeLayout professionLayout;
	/* 收入 */
	private RelativeLayout incomeLayout;
	/* 身高 */
	private RelativeLayout heightLayout;
	/* 身材 */
	private RelativeLayout figureLayout;
	/* 最满意的部位 */
	private RelativeLayout partLayout;
	
	/**
	 * Shared profile cache, obtained in initViews. It supplies the stored profile, the option
	 * lists for the pickers, and the maps that turn a chosen label into the key sent on save.
	 */
	MatchCache profileManager;
	private UserProfile userInfo;
	CommonDialog progressDialog;
	
	/**
	 * Set to this in onCreate and passed to SharedPrefs.getUserStatus. A status of 1 selects the
	 * Mr body-style and glamour-place lists and maps, and any other value selects the Ms ones.
	 */
	UserFileActivity activity;
	/* 保存省份 */
	private NameValuePair mProvincePair;
	/* 保存城市 */
	private NameValuePair mCityPair;
	/* 保存职业 */
	private NameValuePair mProfessionPair;
	/* 保存星座 */
	private NameValuePair mConstellationPair;
	/* 保存收入 */
	private NameValuePair mIncomePair;
	/* 保存生日 */
	private NameValuePair mBirthdayPair;
	/* 保存身高 */
	private NameValuePair mHeightPair;
	/* 保存身材 */
	private NameValuePair mBodyStylePair;
	/* 最满意的部位 */
	private NameValuePair mGlamourPlacePair;
	
	private TextView addsTitle;
	private TextView birthTitle;
	private TextView starTitle;
	private TextView professionTitle;
	private TextView incomeTitle;
	private TextView heightTitle;
	private TextView figureTitle;
	private TextView partTitle;
	
	private TextView addsText;
	private TextView birthText;
	private TextView starText;
	private TextView professionText;
	private TextView incomeText;
	private TextView heightText;
	private TextView figureText;
	private TextView partText;
	
	/**
	 * Latest values picked in this screen. They stay empty until a picker returns, and while a
	 * value is empty onClick preselects from userInfo instead.
	 */
	private String province = "";
	private String city = "";
	private String constellation = "";
	private String profession = "";
	private String income = "";
	private String height = "";
	private String bodyStyle = "";
	private String glamourPlace = "";
	
	/**
	 * Birthday parts from the last date pick. An empty year tells onClick to rebuild the initial
	 * date from the stored profile instead of using dateList.
	 */
	private String year = "";
	private String month = "";
	private String day = "";
	private ArrayList<String> dateList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_user_file);
		// The title bar's action button triggers SaveClickListener.
		setupTitleBarWithAction(1, "个人档案", "保存", new SaveClickListener());
		// initViews must run first, because refreshInfoViews and bindClickListeners both use the
		// views and the userInfo it assigns.
		initViews();
		refreshInfoViews();
		bindClickListeners();
	}

	private void initViews() {
		profileManager = MatchCache.getInstance(this);
		userInfo = profileManager.getUserInfo();
	
		addsTitle = (TextView)findViewById(R.id.userfile_adds_title);
		birthTitle = (TextView)findViewById(R.id.userfile_birth_title);
		starTitle = (TextView)findViewById(R.id.userfile_star_title);
		professionTitle = (TextView)findViewById(R.id.userfile_pro_title);
		incomeTitle = (TextView)findViewById(R.id.userfile_income_title);
		heightTitle = (TextView)findViewById(R.id.userfile_height_title);
		figureTitle = (TextView)findViewById(R.id.userfile_figure_title);
		partTitle = (TextView)findViewById(R.id.userfile_part_title);
		
		addsText = (TextView)findViewById(R.id.userfile_adds_tv);
		birthText = (TextView)findViewById(R.id.userfile_birth_tv);
		starText = (TextView)findViewById(R.id.userfile_star_tv);
		professionText = (TextView)findViewById(R.id.userfile_pro_tv);
		incomeText = (TextView)findViewById(R.id.userfile_income_tv);
		heightText = (TextView)findViewById(R.id.userfile_height_tv);
		figureText = (TextView)findViewById(R.id.userfile_figure_tv);
		partText = (TextView)findViewById(R.id.userfile_part_tv);
	
		addsLayout = (RelativeLayout)findViewById(R.id.userfile_adds_rl);
		birthLayout = (RelativeLayout)findViewById(R.id.userfile_birth_rl);
		starLayout = (RelativeLayout)findViewById(R.id.userfile_star_rl);
		professionLayout = (RelativeLayout)findViewById(R.id.userfile_pro_rl);
		incomeLayout = (RelativeLayout)findViewById(R.id.userfile_income_rl);
		heightLayout = (RelativeLayout)findViewById(R.id.userfile_height_rl);
		figureLayout = (RelativeLayout)findViewById(R.id.userfile_figure_rl);
		partLayout = (RelativeLayout)findViewById(R.id.userfile_part_rl);
	}
	
	private void refreshInfoViews() {
		// 现居地
		if (!"null".equals(userInfo.getLocation()) && !"".equals(userInfo.getLocation())) {
			addsText.setText(userInfo.getLocation());
			addsText.setTextColor(Color.parseColor("#777777"));
		} else {
			addsText.setText("未填写");
			addsText.setTextColor(Color.parseColor("#F15427"));
		}
		// 生日
		if (!"null".equals(userInfo.getBirthdayText())
				&& !"".equals(userInfo.getBirthdayText())) {
			birthText.setText(userInfo.getBirthdayText());
			birthText.setTextColor(Color.parseColor("#777777"));
		} else {
			birthText.setText("未填写");
			birthText.setTextColor(Color.parseColor("#F15427"));
		}
		// 星座
		if (!"null".equals(userInfo.constellation)
				&& !"".equals(userInfo.constellation)) {
			starText.setText(userInfo.constellation);
			starText.setTextColor(Color.parseColor("#777777"));
		} else {
			starText.setText("未填写");
			starText.setTextColor(Color.parseColor("#F15427"));
		}
		// 职业
		if (!"null".equals(userInfo.profession)
				&& !"".equals(userInfo.profession)) {
			professionText.setText(userInfo.profession);
			professionText.setTextColor(Color.parseColor("#777777"));
		} else {
			professionText.setText("未填写");
			professionText.setTextColor(Color.parseColor("#F15427"));
		}
		// 收入
		if (!"null".equals(userInfo.income) && !"".equals(userInfo.income)) {
			incomeText.setText(userInfo.income);
			incomeText.setTextColor(Color.parseColor("#777777"));
		} else {
			incomeText.setText("未填写");
			incomeText.setTextColor(Color.parseColor("#F15427"));
		}
		// 身高
		if (!"null".equals(userInfo.getHeightText())
				&& !"".equals(userInfo.getHeightText())) {
			heightText.setText(userInfo.getHeightText());
			heightText.setTextColor(Color.parseColor("#777777"));
		} else {
			heightText.setText("未填写");
			heightText.setTextColor(Color.parseColor("#F15427"));
		}
		// 身材
		if (!"null".equals(userInfo.bodyStyle)
				&& !"".equals(userInfo.bodyStyle)) {
			figureText.setText(userInfo.bodyStyle);
			figureText.setTextColor(Color.parseColor("#777777"));
		} else {
			figureText.setText("未填写");
			figureText.setTextColor(Color.parseColor("#F15427"));
		}
		// 最满意的部位
		if (!"null".equals(userInfo.glamourPlace)
				&& !"".equals(userInfo.glamourPlace)) {
			partText.setText(userInfo.glamourPlace);
			partText.setTextColor(Color.parseColor("#777777"));
		} else {
			partText.setText("未填写");
			partText.setTextColor(Color.parseColor("#F15427"));
		}
	}
	
	private void bindClickListeners() {

		// 现居地
		addsLayout.setOnClickListener(this);
		// 出生日期
		birthLayout.setOnClickListener(this);
		// 星座
		starLayout.setOnClickListener(this);
		// 职业
		professionLayout.setOnClickListener(this);
		// 收入
		incomeLayout.setOnClickListener(this);
		// 身高
		heightLayout.setOnClickListener(this);
		// 身材
		figureLayout.setOnClickListener(this);
		// 最满意的部位
		partLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logErrorWithTag("jh", "requestCode= "+requestCode);
		// Only result code 66 is handled, so any other result leaves the screen unchanged. An
		// empty result list also returns early.
		if (resultCode == 66) {
			ArrayList<String> detailList = data.getStringArrayListExtra("resultList");
			if (detailList.size() == 0)
				return;
			// Joins the picked parts with dashes and then drops the trailing dash. For example,
			// [广东, 深圳] becomes "广东-深圳-" and then "广东-深圳".
			StringBuilder builder = new StringBuilder();
			for (String key : detailList) {
				builder.append(key).append('-');
			}

			String result = builder.toString();
			if(!TextUtils.isEmpty(result)){
				result = result.substring(0,
						result.lastIndexOf("-"));
			}
			
			switch (requestCode) {
			// 现居地
			case 101:
				// Location needs both a province and a city, so a one-element result leaves the
				// text and pairs untouched. Province and city are sent as their names, not as
				// keys.
				if(detailList.size() > 1){
					addsText.setText(result);
					addsText.setTextColor(Color.parseColor("#777777"));
					province = detailList.get(0);
					city = detailList.get(1);
					mProvincePair = new BasicNameValuePair("province_name",
							detailList.get(0));
					mCityPair = new BasicNameValuePair("city_name",
							detailList.get(1));
					LogUtils.logErrorWithTag("jh", "mProvincePair= "
							+ mProvincePair + "mCityPair= " + mCityPair);
				}
				break;
			// 出生日期
			case 102:
				// A birthday needs year, month and day, so a shorter result is ignored.
				if(detailList.size() > 2){
					birthText.setText(result);
					birthText.setTextColor(Color.parseColor("#777777"));
					// A fresh copy of the picked parts, which onClick reuses as the picker's
					// starting date.
					dateList = new ArrayList<String>();
					year = detailList.get(0);
					month = detailList.get(1);
					day = detailList.get(2);

					for (int i = 0; i < detailList.size(); i++) {
						dateList.add(detailList.get(i));
					}
					LogUtils.logErrorWithTag("jh", "mYear" + year + "month "
							+ month + " date " + day);
					// Month and day are zero-padded before parsing; for example, [1990, 5, 7]
					// gives "1990-05-07". The pair then carries DateUtils.parseDateMillis of that
					// string as text. Integer.valueOf throws on a non-numeric month or day.
					String date = detailList.get(0)
							+ "-"
							+ (Integer.valueOf(month) < 10 ? "0" + month : month)
							+ "-"
							+ (Integer.valueOf(day) < 10 ? "0" + day : day);
					mBirthdayPair = new BasicNameValuePair("birthday", ""
							+ DateUtils.parseDateMillis(date));
					LogUtils.logErrorWithTag("jh",
							"date= " + DateUtils.parseDateMillis(day) + " "
									+ date);

				}
				break;
			// 星座
			case 103:
				starText.setText(result);
				starText.setTextColor(Color.parseColor("#777777"));
				if(detailList.size() > 0){
					constellation = detailList.get(0);
					// The constellation is sent as its label, with no key lookup.
					mConstellationPair = new BasicNameValuePair("constellation",
							detailList.get(0));
				}
				
				break;
			// 职业
			case 104:
				professionText.setText(result);
				professionText.setTextColor(Color.parseColor("#777777"));
				if(detailList.size() > 0){
					profession = detailList.get(0);
					// The profession label is turned into its key through the profession map and
					// sent as a decimal string. Income below works the same way with the income
					// map.
					int key = profileManager.keyForValue(profileManager.getProfessionMap(),
							detailList.get(0));
					mProfessionPair = new BasicNameValuePair("profession", key
							+ "");
					LogUtils.logErrorWithTag("jh", "key= " + key);
				}
				break;
			// 收入
			case 105:
				incomeText.setText(result);
				incomeText.setTextColor(Color.parseColor("#777777"));
				if(detailList.size() > 0){
					income = detailList.get(0);
					int key = profileManager.keyForValue(profileManager.getIncomeMap(),
							detailList.get(0));
					mIncomePair = new BasicNameValuePair("income", key + "");
				}
				break;
			// 身高
			case 106:
				heightText.setText(result);
				heightText.setTextColor(Color.parseColor("#777777"));
				String height1 = "";
				if(detailList.size() > 0){
					height = detailList.get(0);
					// The height label is cut before its last 厘米, so "170厘米" sends height "170".
					// The full label is kept in height for preselection. A label without 厘米 makes
					// substring throw.
					height1 = detailList.get(0).substring(
							0,
							detailList.get(0).lastIndexOf("厘米"));
					mHeightPair = new BasicNameValuePair("height", height1);
				}
				
				break;
			// 身材
			case 107:
				figureText.setText(result);
				figureText.setTextColor(Color.parseColor("#777777"));
				if(detailList.size() > 0){
					bodyStyle = detailList.get(0);
					// The key map depends on user status, matching the list that onClick offered
					// for this row. The glamour-place case below does the same.
					int key = profileManager.keyForValue(SharedPrefs.getUserStatus(activity)==1 ? profileManager.getMrBodyStyleMap() : profileManager.getMsBodyStyleMap(),
							detailList.get(0));
					mBodyStylePair = new BasicNameValuePair("body_style", key + "");
				}
				
				break;

			// 最满意的部位
			case 108:
				partText.setText(result);
				partText.setTextColor(Color.parseColor("#777777"));
				if(detailList.size() > 0){
					glamourPlace = detailList.get(0);
					int key = profileManager.keyForValue(SharedPrefs.getUserStatus(activity)==1 ? profileManager.getMrGlamourPlaceMap() : profileManager.getMsGlamourPlaceMap(),
							detailList.get(0));
					mGlamourPlacePair = new BasicNameValuePair("glamour_place",
							key + "");
				}
				
				break;
			}
			
		}
	
	}
	
	@Override
	public void onClick(View v) {
		// Rows are matched by identity against the stored layouts. Each launch passes the picker
		// title, an initTpye mode, the option list and the current value, and uses the request
		// code that onActivityResult expects for that row.
		if (v == addsLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "现居地");
			intent.putExtra("initTpye", 2);
			intent.putExtra("isLocation", true);
			intent.putExtra("fromjianghao", true);
			// Preselection prefers this screen's latest pick and falls back to the stored province
			// and city names.
			intent.putExtra("province", !TextUtils.isEmpty(province) ? province : userInfo.provinceName);
			intent.putExtra("city", !TextUtils.isEmpty(city) ? city : userInfo.cityName);
			intent.putStringArrayListExtra("listSingle", ProfileOptions.constellations);
			startActivityForResult(intent, 101);
		} else if (v == birthLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "出生日期");
			intent.putExtra("initTpye", 3);
			String info = userInfo.getBirthdayText();
			ArrayList<String> temp = new ArrayList<String>();
			// Rebuilds [year, month, day] from the stored birthday text, dropping one leading
			// character from parts below 10. For example, "1990-05-07" gives [1990, 5, 7]. A
			// non-numeric part makes Integer.valueOf throw.
			if(!TextUtils.isEmpty(info)){
				String[] birth = info.split("-");
					for(String b : birth){
						if(Integer.valueOf(b) < 10){
							String c = b.substring(1, b.length());
							temp.add(c);
						}else {
							temp.add(b);
						}
					}
					for(String s : temp){
						LogUtils.logErrorWithTag("jh", s);
					}
			}
			// After a pick, dateList is used so the picker reopens on that date. With no pick and
			// an empty stored birthday, the list passed is empty.
			intent.putStringArrayListExtra("dateinfo", TextUtils.isEmpty(year) ? temp : dateList);
			startActivityForResult(intent, 102);
		} else if (v == starLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "星座");
			intent.putExtra("initTpye", 1);
			intent.putExtra("fromjianghao", true);
			intent.putExtra("value", !TextUtils.isEmpty(constellation) ?
							constellation : userInfo.constellation);
			intent.putStringArrayListExtra("listSingle", ProfileOptions.constellations);
			startActivityForResult(intent, 103);
		} else if (v == professionLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "职业");
			intent.putExtra("initTpye", 1);
			intent.putExtra("fromjianghao", true);
			intent.putExtra("value", !TextUtils.isEmpty(profession) ?
							profession : userInfo.profession);
			intent.putStringArrayListExtra("listSingle", profileManager.getProfessions());
			startActivityForResult(intent, 104);
		} else if (v == incomeLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "收入");
			intent.putExtra("initTpye", 1);
			intent.putExtra("fromjianghao", true);
			intent.putExtra("value", !TextUtils.isEmpty(income) ?
							income : userInfo.income);
			intent.putStringArrayListExtra("listSingle", profileManager.getIncomes());
			startActivityForResult(intent, 105);
		} else if (v == heightLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "身高");
			intent.putExtra("initTpye", 1);
			intent.putExtra("fromjianghao", true);
			intent.putExtra("value", !TextUtils.isEmpty(height) ?
							height : userInfo.height+"厘米");
			intent.putStringArrayListExtra("listSingle", ProfileOptions.heights);
			startActivityForResult(intent, 106);
		} else if (v == figureLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "身材");
			intent.putExtra("initTpye", 1);
			intent.putExtra("fromjianghao", true);
			intent.putExtra("value", !TextUtils.isEmpty(bodyStyle) ? 
						bodyStyle : userInfo.bodyStyle);
			intent.putStringArrayListExtra("listSingle", SharedPrefs.getUserStatus(activity)==1 ? profileManager.getMrBodyStyles() : profileManager.getMsBodyStyles());
			startActivityForResult(intent, 107);
		} else if (v == partLayout) {
			Intent intent = new Intent(this, WheelDetailActivity.class);
			intent.putExtra("titleName", "最满意的部位");
			intent.putExtra("initTpye", 1);
			intent.putExtra("fromjianghao", true);
			intent.putExtra("value", !TextUtils.isEmpty(glamourPlace) ?
							glamourPlace : userInfo.glamourPlace);
			intent.putStringArrayListExtra("listSingle", SharedPrefs.getUserStatus(activity)==1 ? profileManager.getMrGlamourPlaces() : profileManager.getMsGlamourPlaces());
			startActivityForResult(intent, 108);
		}
	
	}
	
	/**
	 * Save action for the title bar, which builds the request from the pairs set by
	 * onActivityResult.
	 */
	class SaveClickListener implements View.OnClickListener{
		final UserFileActivity activity = UserFileActivity.this;

		@Override
		public void onClick(View v) {
			// A loading dialog is shown before submitting and kept in progressDialog.
			progressDialog = DialogHelper.createLoadingDialog(UserFileActivity.this);
			DialogHelper.showDialogWithMessage(progressDialog, "正在加载");
			List<NameValuePair> mKeyValues = new ArrayList<NameValuePair>();
			
			// Only fields picked since this activity opened are sent, in this fixed order. With no
			// picks the list is empty, but submitPairs is still called.
			if (mProfessionPair != null) {
				mKeyValues.add(mProfessionPair);
			}
			if (mProvincePair != null) {
				mKeyValues.add(mProvincePair);
			}
			if (mCityPair != null) {
				mKeyValues.add(mCityPair);
			}
			if (mConstellationPair != null) {
				mKeyValues.add(mConstellationPair);
			}
			if (mIncomePair != null) {
				mKeyValues.add(mIncomePair);
			}
			if (mBirthdayPair != null) {
				mKeyValues.add(mBirthdayPair);
			}
			if (mHeightPair != null) {
				mKeyValues.add(mHeightPair);
			}
			if (mBodyStylePair != null) {
				mKeyValues.add(mBodyStylePair);
			}
			if (mGlamourPlacePair != null) {
				mKeyValues.add(mGlamourPlacePair);
			}
			// The callback receives this listener, which holds the enclosing activity in its
			// activity field.
			profileManager.submitPairs(mKeyValues, new UserFileCallback(this));
		}
		
	}
	
}
