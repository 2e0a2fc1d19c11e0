/*
 * Resets a forgotten password. The user types it twice, and when both match it goes to
 * AccountManager.verifyThirdPartyCode while the loading dialog shows. onCreate registers
 * SetNewPwdResponseHandler under message type 1004, which onDestroy removes. Each password field
 * has its own clear button, which is passed to that field's InputTextWatcher.
 */
package cn.callevex.playmate.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.AccountManager;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.InputTextWatcher;

public class SetNewPwdActivity extends AbsPlaymateActivity implements View.OnClickListener {
	Button clearPasswordButton;
	Button clearPasswordAgainButton;
	EditText passwordEdit;
	EditText passwordAgainEdit;
	private Button setPasswordButton;
	CommonDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pass_view);
		setupTitleBar(1, "设置密码");
		initViews();
		bindListeners();
		registerCallbacks();
		// Created after registerCallbacks; clicks arrive only after onCreate returns, so the
		// dialog exists when submit runs.
		loadingDialog = DialogHelper.createLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.removeListener(1004, this);
	}

	private void initViews() {
		clearPasswordButton = (Button) findViewById(R.id.pm_set_pas_clear_btn);
		clearPasswordAgainButton = (Button) findViewById(R.id.pm_set_pas_again_clear_btn);
		passwordEdit = (EditText) findViewById(R.id.pm_input_pass_ed);
		passwordAgainEdit = (EditText) findViewById(R.id.pm_input_pass_again_ed);
		setPasswordButton = (Button) findViewById(R.id.pm_set_new_pass_btn);
	}

	private void bindListeners() {
		clearPasswordButton.setOnClickListener(this);
		clearPasswordAgainButton.setOnClickListener(this);
		passwordEdit.addTextChangedListener(new InputTextWatcher(clearPasswordButton));
		passwordAgainEdit.addTextChangedListener(new InputTextWatcher(clearPasswordAgainButton));
		setPasswordButton.setOnClickListener(this);
	}

	private void registerCallbacks() {
		MessageDispatcher.addListener(1004, this, new SetNewPwdResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pm_set_pas_clear_btn:
				passwordEdit.setText("");
				break;
			case R.id.pm_set_pas_again_clear_btn:
				passwordAgainEdit.setText("");
				break;
			case R.id.pm_set_new_pass_btn:
				submitNewPassword();
				break;
		}
	}

	public void submitNewPassword() {
		// Only the first field is tested for emptiness. An empty second field then fails the
		// equality check, since both empty is already rejected here.
		if (TextUtils.isEmpty(passwordEdit.getText())) {
			ToastUtils.showToastOnce(this, "密码不可为空");
			return;
		}
		handleValidPwInput();
	}

	private void handleValidPwInput() {
		// Compares exact text, spaces included: abc against abc with a trailing space counts as a
		// mismatch.
		if (passwordEdit.getText().toString().equals(String.valueOf(passwordAgainEdit.getText()))) {
			final String password = passwordEdit.getText().toString();
			DialogHelper.showDialogWithMessage(loadingDialog, "密码重置中，请稍后。。。");
			// Returns early so the mismatch toast below runs only when the texts differ.
			AccountManager.getInstance().verifyThirdPartyCode(password);
			return;
		}
		ToastUtils.showToastOnce(this, "两次输入密码不一致");
	}
}
