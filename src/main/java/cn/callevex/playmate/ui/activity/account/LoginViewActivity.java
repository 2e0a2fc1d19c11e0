/*
 * Two AccountManager classes meet here. The imported storage one only supplies the user id after a
 * login, while the playmate logic one, always written out in full, runs the phone and URL logins.
 * A phone login validates the fields, shows the loading dialog and calls verifyLogin with a
 * PhoneLoginListener. A platform button shows the same dialog and starts ShareSDK authorization
 * with a ThirdPartyAuthListener. loginWithThirdParty turns a platform result into a login URL and
 * hands it to loginByUrl with a LoginCallback. onCreate and onDestroy pair the 1002 listener and
 * the analytics page events.
 */
package cn.callevex.playmate.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.a.a.b.b.error.ApiException;
import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.talrolor.api.oauth.AccessToken;
import cn.talrolor.api.oauth.LoginListener;

import java.util.HashMap;

/**
 * Login with phone and password, or through WeChat, QQ or Weibo. Any login signal (message 1002)
 * closes the screen; the title action opens registration.
 */
public class LoginViewActivity extends AbsPlaymateActivity implements View.OnClickListener {
	EditText phoneInput;
	EditText passwordInput;
	CommonDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_view);
		setupTitleBarWithAction(1, "登录", "注册", this);
		phoneInput = (EditText) findViewById(R.id.pm_login_phone_et);
		passwordInput = (EditText) findViewById(R.id.pm_login_pass_et);
		CheckBox eyeCheck = (CheckBox) findViewById(R.id.checkbox_login_eye);
		// Setting false after the listener is attached only fires it if the box was checked;
		// otherwise the layout's input type stays.
		eyeCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		eyeCheck.setChecked(false);
		findViewById(R.id.pm_login_btn).setOnClickListener(this);
		findViewById(R.id.pm_login_findpas_tv).setOnClickListener(this);
		findViewById(R.id.pm_login_wechat).setOnClickListener(this);
		findViewById(R.id.pm_login_qq).setOnClickListener(this);
		findViewById(R.id.pm_login_weibo).setOnClickListener(this);
		loadingDialog = DialogHelper.createLoadingDialog(this);
		// Keyed by this activity; onDestroy removes it with the same key.
		MessageDispatcher.addListener(1002, this, new LoginResponseHandler(this));
		Analytics.trackPageStart(this, Analytics.PageEvents.loginView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageDispatcher.removeListener(1002, this);
		Analytics.trackPageEnd(this, Analytics.PageEvents.loginView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_fun:
				ActivityNavigator.startActivity(this, RegisterActivity.class, null);
				break;
			case R.id.pm_login_findpas_tv:
				ActivityNavigator.startActivity(this, FindPasActivity.class, null);
				break;
			case R.id.pm_login_btn:
				loginWithPhone();
				break;
			case R.id.pm_login_wechat:
				authorize(Wechat.NAME);
				break;
			case R.id.pm_login_qq:
				authorize(QQ.NAME);
				break;
			case R.id.pm_login_weibo:
				authorize(SinaWeibo.NAME);
				break;
		}
	}

	private void loginWithPhone() {
		// Only the phone is trimmed; spaces in the password are kept and sent.
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToastOnce(this, "手机号码不可为空");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToastOnce(this, "密码不可为空");
			return;
		}
		DialogHelper.showDialogWithMessage(loadingDialog, "正在登录...");
		// Written out in full because the imported AccountManager is the storage class.
		cn.callevex.playmate.logic.AccountManager.getInstance().verifyLogin(phone, password, new PhoneLoginListener());
	}

	private void authorize(String platformName) {
		DialogHelper.showDialogWithMessage(loadingDialog, "正在登录...");
		Platform platform = ShareSDK.getPlatform(platformName);
		// The listener is set before authorize so no result arrives without one.
		platform.setPlatformActionListener(new ThirdPartyAuthListener(this));
		platform.authorize();
	}

	/**
	 * Exchanges the platform's user id and token for an account session. WeChat has its own
	 * endpoint (login type "2"); Weibo ("1") and QQ ("QQ") share the other one.
	 */
	void loginWithThirdParty(final Platform platform, final HashMap<String, Object> res, final String userId, final String token) {
		// Posts the work to the UI thread, so callers on any thread can use this method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url;
				String loginType;
				if (Wechat.NAME.equals(platform.getName())) {
					loginType = "2";
					// String.valueOf turns a missing unionid into the text "null" in the URL.
					url = ApiUrls.getWxTokenUrl(token, userId, String.valueOf(res.get("unionid")));
				} else {
					// Any non-WeChat platform other than QQ gets "1", which is the Weibo case
					// here.
					loginType = QQ.NAME.equals(platform.getName()) ? "QQ" : "1";
					url = ApiUrls.getSinaLoginUrl(token, userId, loginType);
				}
				cn.callevex.playmate.logic.AccountManager.getInstance().loginByUrl(LoginViewActivity.this, url, loginType, new LoginCallback(LoginViewActivity.this));
			}
		});
	}

	/**
	 * Result of the phone login: closes the loading dialog and tells the user the outcome.
	 */
	class PhoneLoginListener implements LoginListener {
		@Override
		public void onLoginSuccess(AccessToken accessToken) {
			// Both callbacks dismiss the dialog first, before any other work.
			loadingDialog.dismiss();
			ToastUtils.showToastOnce(LoginViewActivity.this, "您已登录成功！");
			Analytics.trackLoginEvent(LoginViewActivity.this, "success");
			UserActions.startRobot(LoginViewActivity.this);
			// Loads the profile for the id the storage AccountManager returns, passing no
			// callback.
			MatchCache.getInstance(LoginViewActivity.this).loadUser(AccountManager.getUserId(LoginViewActivity.this), null);
		}

		@Override
		public void onLoginError(ApiException apiException, int errorCode) {
			loadingDialog.dismiss();
			Analytics.trackLoginEvent(LoginViewActivity.this, "failed");
			// The lock codes are tested before the message, and a null message skips the network
			// test, so it ends on the password toast.
			if (errorCode == -275 || errorCode == -276) {
				ToastUtils.showToastOnce(LoginViewActivity.this, "您的账号存在风险暂时被锁定，请稍后登录");
			} else if (apiException.getMessage() != null && apiException.getMessage().contains("network")) {
				ToastUtils.showToastOnce(LoginViewActivity.this, "请检查您的网络");
			} else {
				// Every other failure, whatever its cause, is reported as a wrong account or
				// password.
				ToastUtils.showToastOnce(LoginViewActivity.this, "账号或密码错误");
			}
		}
	}
}
