/*
 * Collects a phone number and SMS code for a new account. onCreate builds the views and wires the
 * click listeners and text watchers. It then registers a RegisterResponseHandler on
 * MessageDispatcher under message type 1003, which onDestroy removes again. The verify button asks
 * AccountManager for a code. The next-step button checks the agreement box, the code and the phone
 * format before asking AccountManager to verify the code. Both requests show the shared
 * loadingDialog.
 */
package cn.callevex.playmate.ui.activity.account;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.mine.settings.SettingProtocolActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.CountdownTimer;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.InputTextWatcher;
import cn.callevex.playmate.util.PhoneValidator;

public class RegisterActivity extends AbsPlaymateActivity implements View.OnClickListener{
	Button verifyButton;
	Button nextStepButton;
	Button clearButton;
	EditText phoneEdit;
	EditText verifyEdit;
	/**
	 * Countdown length handed to CountdownTimer.start by startCountdown.
	 */
	int countdownSeconds = 5;
	/**
	 * Passed as the first argument to both InputTextWatcher instances; its effect is decided
	 * inside InputTextWatcher.
	 */
	boolean autoEnabled = true;
	private TextView protocolText;
	private CheckBox protocolCheckBox;
	/**
	 * Phone number captured when a code is requested; the next-step format check reads the field
	 * again instead of this value.
	 */
	String phoneNumber;
	/**
	 * Created at the end of onCreate; clicks only arrive after onCreate returns, so it is set by
	 * the time either request uses it.
	 */
	CommonDialog loadingDialog;
	/**
	 * Looked up in initViews with the same id as verifyEdit, so both fields refer to the same
	 * view.
	 */
	private EditText verifyCodeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_view);
		setupTitleBarWithAction(1, "注册新账号", "登录", new ToLoginClickListener());
		initViews();
		bindListeners();
		registerCallbacks();
		loadingDialog = DialogHelper.createLoadingDialog(this);
		Analytics.trackPageStart(this, Analytics.PageEvents.registerView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.removeListener(1003, this);
		Analytics.trackPageEnd(this, Analytics.PageEvents.registerView);
	}

	private void initViews() {
		nextStepButton = (Button) findViewById(R.id.pm_regist_nextstep);
		protocolCheckBox = (CheckBox) findViewById(R.id.cb_protocol);
		// The agreement box starts checked, so next step passes the agreement test unless the user
		// unticks it.
		protocolCheckBox.setChecked(true);
		clearButton = (Button) findViewById(R.id.pm_regist_clear_btn);
		phoneEdit = (EditText) findViewById(R.id.pm_phonenum_et);
		verifyEdit = (EditText) findViewById(R.id.pm_verify_et);
		verifyButton = (Button) findViewById(R.id.pm_verify_btn);
		protocolText = (TextView) findViewById(R.id.pm_protocol_tv);
		protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		verifyCodeEdit = (EditText) findViewById(R.id.pm_verify_et);
	}

	private void bindListeners() {
		nextStepButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		protocolText.setOnClickListener(this);
		// The phone watcher is given the clear, verify and next-step buttons and the code field.
		// The code watcher is given the phone field and the next-step button.
		phoneEdit.addTextChangedListener(new InputTextWatcher(autoEnabled, clearButton, verifyButton, nextStepButton, verifyEdit));
		verifyEdit.addTextChangedListener(new InputTextWatcher(autoEnabled, phoneEdit, nextStepButton));
		verifyButton.setOnClickListener(this);
		protocolCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	private void registerCallbacks() {
		// Keyed by type 1003 and this activity; onDestroy removes it with the same type and owner.
		MessageDispatcher.addListener(1003, this, new RegisterResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pm_regist_clear_btn:
				phoneEdit.setText("");
				break;
			case R.id.pm_verify_btn:
				// Only emptiness is checked before requesting a code; the number format is
				// validated only on next step.
				if (TextUtils.isEmpty(phoneEdit.getText())) {
					ToastUtils.showToastOnce(this, "手机号码不可为空");
					return;
				}
				phoneNumber = phoneEdit.getText().toString();
				DialogHelper.showDialogWithMessage(loadingDialog, "正在获取验证码");
				AccountManager.getInstance().fetchWithCallback(phoneNumber, 0, loadingDialog);
				break;
			case R.id.pm_protocol_tv:
				ActivityNavigator.launch(this, SettingProtocolActivity.class, null);
				break;
			case R.id.pm_regist_nextstep:
				// Checks run in the order agreement, code, phone format. The first failure shows
				// its toast and returns before the dialog appears.
				if (!protocolCheckBox.isChecked()) {
					ToastUtils.showToastOnce(this, "请阅读并同意玩伴条款和隐私政策");
					return;
				}
				if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
					ToastUtils.showToastOnce(this, "验证码不可为空");
					return;
				}
				if (!PhoneValidator.isValidPhoneNumber(phoneEdit.getText().toString())) {
					ToastUtils.showToastOnce(this, "请输入正确的手机号");
					return;
				}
				DialogHelper.showDialogWithMessage(loadingDialog, "正在校验验证码");
				// String.valueOf turns the Editable into its text before it is passed to
				// verifySmsCode.
				AccountManager.getInstance().verifySmsCode(String.valueOf(verifyCodeEdit.getText()));
				break;
		}
	}

	/**
	 * Starts a countdown of countdownSeconds whose ticks go to RegisterCountdownListener.
	 */
	final void startCountdown() {
		new CountdownTimer().start(new RegisterCountdownListener(this), countdownSeconds);
	}

	/**
	 * Title-bar action: opens LoginViewActivity and finishes this one, so back does not return to
	 * registration.
	 */
	class ToLoginClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(RegisterActivity.this, LoginViewActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
