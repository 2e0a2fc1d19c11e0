/*
 * Shows the signed-in user's account details and lets the user edit the nickname or bind or change
 * a phone number. onCreate reads the cached UserProfile once into userInfo, finds the views, fills
 * the static fields and then draws the phone and email rows. The phoneBound flag is shared state:
 * updatePhone and onActivityResult set it, and onClick reads it to pick which phone screen to
 * open. Both child screens report back through onActivityResult, which updates the labels in place
 * without fetching the profile again.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.mine.settings.SettingBindActivity;
import cn.callevex.playmate.ui.activity.mine.settings.SettingBindExistActivity;

/**
 * Activity to show the brief user information.
 *
 */
public class BaseInfoActivity extends AbsPlaymateActivity implements View.OnClickListener{

	/**
	 * View references filled once by initViews. fillData, updatePhone and updateEmail all write
	 * into these, so initViews must run before them.
	 */
	private TextView uidTv;
	private TextView sexTv;
	private TextView nicknameTv;
	
	private TextView emailTv;
	private TextView accountTv;
	private RelativeLayout nicknameRl;
	private RelativeLayout phoneRl;
	private RelativeLayout emailRl;
	private RelativeLayout accountRl;
	
	TextView phoneTv;
	/**
	 * Masked form of userInfo.phone, kept so that updateEmail can draw the same label again.
	 */
	private String maskedPhone = "";
	private String tempStr = "";
	private UserProfile userInfo;
	/**
	 * True when a real phone number is on record. It decides whether the phone row opens the
	 * change screen or the first-time bind screen.
	 */
	private boolean phoneBound = false;
	
	private void initViews() {
		userInfo = MatchCache.getInstance(this).getUserInfo();
		
		uidTv = (TextView) findViewById(R.id.userinfo_uid_tv);
		sexTv = (TextView) findViewById(R.id.userinfo_sex_tv);
		nicknameTv = (TextView) findViewById(R.id.game_nickname_tv);
		phoneTv = (TextView) findViewById(R.id.game_phonenum_tv);
		emailTv = (TextView) findViewById(R.id.game_email_tv);
		accountTv = (TextView) findViewById(R.id.game_account_tv);
		nicknameRl = (RelativeLayout) findViewById(R.id.game_nickname_rl);
		phoneRl = (RelativeLayout) findViewById(R.id.game_phonenum_rl);
		emailRl = (RelativeLayout) findViewById(R.id.game_email_rl);
		accountRl = (RelativeLayout)findViewById(R.id.game_account_rl);
	}
	
	/**
	 * Keeps the first three characters, puts four stars in place of characters 3 to 6 and keeps
	 * the rest. For example, "13812345678" becomes "138****5678". Any input shorter than 7
	 * characters gives "", and null input throws.
	 */
	public static String maskPhone(String phone) {
		if (phone.length() < 7) {
			return "";
		}
		return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
	}
	
	private void fillData() {
		// uid is concatenated with "" so that setText gets a String instead of an int that it
		// would read as a resource id.
		uidTv.setText(""+userInfo.uid);
		sexTv.setText(userInfo.sex);
		// The server can send the literal text "null" as well as an empty string, so both show the
		// placeholder.
		nicknameTv.setText(!"".equals(userInfo.nickname) && !"null".equals(userInfo.nickname)? userInfo.nickname : "未填写");
		// loginType 2 shows the email row and loginType 3 shows the account-name row. Every other
		// value leaves both rows in their layout state.
		switch (userInfo.loginType) {
		case 2:
			emailRl.setVisibility(View.VISIBLE);
			emailTv.setText(userInfo.email);
			break;
		case 3:
			accountRl.setVisibility(View.VISIBLE);
			accountTv.setText(userInfo.userName);
			break;
		default:
			break;
		}
	}
	
	private void setListeners() {
		// Registers a handler for message code 2003 that is tied to this activity.
		requestUserInfo();
		updatePhone();
		updateEmail();
		phoneRl.setOnClickListener(this);
		nicknameRl.setOnClickListener(this);
		if (TextUtils.isEmpty(userInfo.email)) {
		}
	}

	private void updatePhone() {
		// The phone counts as bound only when it is neither empty nor the text "null"; otherwise
		// the row shows a prompt to bind.
		if (!TextUtils.isEmpty(userInfo.phone) && !"null".equals(userInfo.phone)) {
			maskedPhone = maskPhone(userInfo.phone);
			phoneTv.setText(maskedPhone);
			phoneBound = true;
		} else {
			phoneTv.setText("去绑定");
			phoneBound = false;
		}
	}
	
	private void updateEmail() {
		if (!TextUtils.isEmpty(userInfo.email) && !"null".equals(userInfo.email)) {
			// Draws the masked phone again so the phone row stays the same when the email row is
			// shown.
			if (phoneBound) phoneTv.setText(maskedPhone);
			emailRl.setVisibility(View.VISIBLE);
			emailTv.setText(userInfo.email);
		}
	}
	
	private void requestUserInfo() {
		// Registering with this activity as the owner links the handler to this screen's lifetime.
		MessageDispatcher.addListener(2003, this, new BaseInfoHandler(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case 10003:
			if (resultCode == Activity.RESULT_OK) {
				// The nickname screen returns its result under the extra key
				// "UserInfoNickNameActivity".
				String nickname = data.getStringExtra("UserInfoNickNameActivity");
				nicknameTv.setText(nickname);
			}
			break;
		// Both phone flows return under 10005. The label is redrawn and the row now opens the
		// existing-binding screen.
		case 10005:
			if (resultCode == Activity.RESULT_OK) {
				String phoneNum = data.getStringExtra("phone_number");
				try {
					// maskPhone throws on a null extra. The catch then keeps the old label and
					// leaves phoneBound unchanged.
					phoneTv.setText(maskPhone(phoneNum));
					phoneBound = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_nickname_rl:
			Intent intent = new Intent(this, UserInfoNickNameActivity.class);
			Bundle argument = null;
			// Empty or "null" nicknames are sent as "" so the edit screen starts blank instead of
			// showing the word "null".
			if("".equals(userInfo.nickname) || "null".equals(userInfo.nickname)) {
				argument = UserInfoNickNameActivity.createArguments("");
			} else {
				argument = UserInfoNickNameActivity.createArguments(userInfo.nickname);
			}
			intent.putExtras(argument);
			startActivityForResult(intent, 10003);
			break;
		case R.id.game_phonenum_rl:
			if (phoneBound) {
				Intent phoneNumIntent = new Intent(this, SettingBindExistActivity.class);
				Bundle arguments = SettingBindExistActivity.buildArgs(userInfo.phone);
				phoneNumIntent.putExtras(arguments);
				startActivityForResult(phoneNumIntent, 10005);
			} else {
				Intent bindIntent = new Intent(this, SettingBindActivity.class);
				startActivityForResult(bindIntent, 10005);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_info);
		setupTitleBar(1, "账号资料");
		// The order matters: initViews loads userInfo and the views that fillData and setListeners
		// then use.
		initViews();
		fillData();
		setListeners();
	}
}
