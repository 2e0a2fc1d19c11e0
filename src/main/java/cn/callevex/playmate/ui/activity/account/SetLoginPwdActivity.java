/*
 * Lets a user set a password, nickname and sex for a new account. onCreate loads the views, reads
 * phone_num from the launching intent and wires the eye checkbox, sex radio group and text
 * watchers. It also registers SetPwdResponseHandler under message type 1003, which onDestroy
 * removes. The upload button runs validateAndCreate, which stores password, nickname and a numeric
 * sex in fields and passes the password to AccountManager.requestSmsCode. submitUserInfo and
 * onUserCreated read those fields, so they rely on a prior successful validateAndCreate.
 */
package cn.callevex.playmate.ui.activity.account;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.InputTextWatcher;
import cn.callevex.playmate.util.PhoneValidator;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetLoginPwdActivity extends AbsPlaymateActivity implements View.OnClickListener{
	CheckBox showPasswordCheck;
	EditText passwordEdit;
	private RadioGroup sexGroup;
	TextView sexText;
	EditText nicknameEdit;
	Button clearNicknameButton;
	Button uploadButton;
	/**
	 * Passed as the first argument to both InputTextWatcher instances; its meaning lies in
	 * InputTextWatcher.
	 */
	boolean autoEnabled = false;
	String password;
	String nickname;
	String phoneNum;
	/**
	 * 1 for 男 and 2 for any other text; set by validateAndCreate and read by submitUserInfo and
	 * onUserCreated.
	 */
	int sex;
	/**
	 * Created anew by validateAndCreate on each valid submit, so it stays null until the first
	 * one.
	 */
	CommonDialog loadingDialog;
	/**
	 * Both listeners are built during field initialisation with this activity; they only take
	 * effect once bindListeners attaches them.
	 */
	private CompoundButton.OnCheckedChangeListener eyeCheckListener = new SetPasswordVisibilityListener(this);
	private RadioGroup.OnCheckedChangeListener sexChangeListener = new RadioSelectionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pwd_view);
		setupTitleBar(1, "设置登录密码");
		initViews();
		bindListeners();
		registerCallbacks();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.removeListener(1003, this);
	}

	private void initViews() {
		showPasswordCheck = (CheckBox) findViewById(R.id.checkbox_setpas_eye);
		passwordEdit = (EditText) findViewById(R.id.pm_input_pass_ed);
		// Starts masked and empty, matching the unchecked eye set in bindListeners.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setText("");
		sexText = (TextView) findViewById(R.id.pm_set_sex_ed);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		clearNicknameButton = (Button) findViewById(R.id.pm_setting_clear_btn);
		nicknameEdit = (EditText) findViewById(R.id.pm_nickname_ed);
		uploadButton = (Button) findViewById(R.id.pm_upload_userinfo_btn);
		// Null when the launching intent carries no phone_num; buildArguments writes that key.
		phoneNum = getIntent().getStringExtra("phone_num");
	}

	private void bindListeners() {
		// The listener is attached before setChecked(false), so a box that was checked fires the
		// listener and masks the field.
		showPasswordCheck.setOnCheckedChangeListener(eyeCheckListener);
		showPasswordCheck.setChecked(false);
		sexGroup.setOnCheckedChangeListener(sexChangeListener);
		clearNicknameButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(new InputTextWatcher(autoEnabled, nicknameEdit, uploadButton, showPasswordCheck));
		nicknameEdit.addTextChangedListener(new InputTextWatcher(autoEnabled, passwordEdit, clearNicknameButton, uploadButton));
		uploadButton.setOnClickListener(this);
	}

	private void registerCallbacks() {
		MessageDispatcher.addListener(1003, this, new SetPwdResponseHandler(this));
	}

	/**
	 * Builds the launch bundle with phone_num, which initViews reads back from the intent.
	 */
	public static Bundle buildArguments(String phoneNum) {
		Bundle bundle = new Bundle();
		bundle.putString("phone_num", phoneNum);
		return bundle;
	}

	private void validateAndCreate() {
		password = passwordEdit.getText().toString();
		nickname = nicknameEdit.getText().toString();
		String sexValue = sexText.getText().toString();
		// Checks run in the order password, nickname, sex. The first failure toasts and returns,
		// leaving sex and the dialog untouched, though password and nickname are already stored.
		if (!PhoneValidator.isValidPassword(password)) {
			ToastUtils.showToastOnce(this, "请设置正确的密码（6-20个字符）");
			return;
		}
		if (TextUtils.isEmpty(nickname)) {
			ToastUtils.showToastOnce(this, "昵称不可为空");
			return;
		}
		if (TextUtils.isEmpty(sexValue)) {
			ToastUtils.showToastOnce(this, "必须选择一个性别");
			return;
		}
		// Only the exact text 男 gives 1; any other non-empty text, such as 女, gives 2.
		if (sexValue.equals("男")) {
			sex = 1;
		} else {
			sex = 2;
		}
		loadingDialog = DialogHelper.createLoadingDialog(this);
		DialogHelper.showDialogWithMessage(loadingDialog, "创建用户中，请耐心等待...");
		AccountManager.getInstance().requestSmsCode(password);
	}

	final void submitUserInfo() {
		// Sends the stored values as form pairs, for example nickname=abc and sex=1, with
		// AccountCreateCallback receiving the outcome.
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		NameValuePair nicknamePair = new BasicNameValuePair("nickname", nickname);
		NameValuePair sexPair = new BasicNameValuePair("sex", sex + "");
		pairs.add(nicknamePair);
		pairs.add(sexPair);
		MatchCache.getInstance(this).submitPairs(pairs, new AccountCreateCallback(this));
	}

	void onUserCreated(Object userInfo) {
		// The cast needs userInfo to be a UserProfile; any other type throws ClassCastException.
		MatchCache.getInstance(this).setUserInfo((UserProfile) userInfo);
		// Saves the numeric sex chosen in validateAndCreate.
		SharedPrefs.setUserStatus(this, sex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pm_setting_clear_btn:
				nicknameEdit.setText("");
				break;
			case R.id.pm_upload_userinfo_btn:
				validateAndCreate();
				break;
		}
	}
}
