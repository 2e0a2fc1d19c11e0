/*
 * Registers FindPasResultCallback for message 1004 in onCreate and removes it in onDestroy, keyed
 * by this activity. Each button checks only that its field is not empty, shows the shared loading
 * dialog and passes the request to AccountManager. startCountdown reads smsWaitSeconds at call
 * time, so a server wait time must be stored first to take effect.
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
import cn.callevex.playmate.util.CountdownTimer;
import cn.callevex.playmate.util.DialogHelper;

/**
 * Forgotten password: phone number, then the SMS code, then SetNewPwdActivity. Server replies
 * reach FindPasResultCallback under message type 1004.
 */
public class FindPasActivity extends AbsPlaymateActivity implements View.OnClickListener {
	EditText phoneEdit;
	EditText codeEdit;
	Button sendCodeButton;
	CommonDialog loadingDialog;
	/**
	 * Length of the resend countdown; the server's wait time replaces it when one arrives.
	 */
	int smsWaitSeconds = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pas_view);
		setupTitleBar(1, "找回密码");
		phoneEdit = (EditText) findViewById(R.id.pm_phonenum_et);
		codeEdit = (EditText) findViewById(R.id.pm_verify_et);
		sendCodeButton = (Button) findViewById(R.id.pm_verify_btn);
		sendCodeButton.setOnClickListener(this);
		findViewById(R.id.pm_findpas_next_btn).setOnClickListener(this);
		loadingDialog = DialogHelper.createLoadingDialog(this);
		MessageDispatcher.addListener(1004, this, new FindPasResultCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addListener in onCreate; the same key and owner are needed to remove it.
		MessageDispatcher.removeListener(1004, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pm_verify_btn:
				if (TextUtils.isEmpty(phoneEdit.getText())) {
					ToastUtils.showToastOnce(this, "手机号码不可为空");
					return;
				}
				DialogHelper.showDialogWithMessage(loadingDialog, "正在获取验证码");
				// The loading dialog is handed to the request rather than dismissed here.
				AccountManager.getInstance().fetchWithCallback(phoneEdit.getText().toString(), 1, loadingDialog);
				break;
			case R.id.pm_findpas_next_btn:
				if (TextUtils.isEmpty(codeEdit.getText())) {
					ToastUtils.showToastOnce(this, "验证码不可为空");
					return;
				}
				DialogHelper.showDialogWithMessage(loadingDialog, "正在校验验证码");
				// Only the code is sent; the phone number typed earlier is not passed with it.
				AccountManager.getInstance().sendThirdPartyCode(codeEdit.getText().toString());
				break;
		}
	}

	final void startCountdown() {
		// Each call starts a new timer; none started earlier is stopped here.
		new CountdownTimer().start(new CountdownCallback(this), smsWaitSeconds);
	}
}
