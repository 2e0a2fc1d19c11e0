/*
 * Changes the account password. Three masked fields take the old password, the new one and its
 * repeat, and each has a clear button and a text watcher that also receives the other two fields
 * and the OK button. Pressing OK runs submitChange, which checks the inputs in order. Only when
 * all checks pass does it show the loading dialog and post the session token, client id, old
 * password and new password as a form, with ChangePwCallback handling the reply.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.InputTextWatcher;
import cn.callevex.playmate.util.PhoneValidator;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingChangePwActivity extends AbsPlaymateActivity implements View.OnClickListener {
    /**
     * Created in onCreate and shown by submitChange just before the form is posted.
     */
    CommonDialog loadingDialog;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button oldClearButton;
    private Button newClearButton;
    private Button confirmClearButton;
    private Button okButton;

    /**
     * 0x81 combines Android's text input class with the password variation, so all three fields
     * hide what is typed.
     */
    private void initViews() {
        oldPasswordInput = (EditText) findViewById(R.id.pm_changepw_now_ed);
        oldPasswordInput.setInputType(0x00000081);
        newPasswordInput = (EditText) findViewById(R.id.pm_changepw_new_ed);
        newPasswordInput.setInputType(0x00000081);
        confirmPasswordInput = (EditText) findViewById(R.id.pm_changepw_confirm_ed);
        confirmPasswordInput.setInputType(0x00000081);
        oldClearButton = (Button) findViewById(R.id.pm_changepw_now_btn);
        newClearButton = (Button) findViewById(R.id.pm_changepw_new_btn);
        confirmClearButton = (Button) findViewById(R.id.pm_changepw_confirm_btn);
        okButton = (Button) findViewById(R.id.pm_changepw_ok_btn);
    }

    /**
     * Each watcher receives a distinct number, its own clear button, the OK button and the two
     * other password fields.
     */
    private void bindListeners() {
        oldClearButton.setOnClickListener(this);
        newClearButton.setOnClickListener(this);
        confirmClearButton.setOnClickListener(this);
        InputTextWatcher oldpwWatcher = new InputTextWatcher(1, oldClearButton, okButton,
                newPasswordInput, confirmPasswordInput);
        oldPasswordInput.addTextChangedListener(oldpwWatcher);
        InputTextWatcher newpwWatcher = new InputTextWatcher(2, newClearButton, okButton,
                oldPasswordInput, confirmPasswordInput);
        newPasswordInput.addTextChangedListener(newpwWatcher);
        InputTextWatcher confirmWatcher = new InputTextWatcher(3, confirmClearButton, okButton,
                oldPasswordInput, newPasswordInput);
        confirmPasswordInput.addTextChangedListener(confirmWatcher);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_change_pw);
        setupTitleBar(1, "\u4fee\u6539\u5bc6\u7801");
        initViews();
        bindListeners();
        loadingDialog = DialogHelper.createLoadingDialog(this);
    }

    /**
     * The do/while(false) block lets each failed check break straight to the end, so no later
     * check and no request runs.
     */
    private void submitChange() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        do {
            // Any empty field stops here without a toast; this check comes before the validity
            // check.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                okButton.setEnabled(true);
                break;
            }
            // All three values must pass PhoneValidator.isValidPassword; a single failure shows
            // the toast and stops.
            if (!PhoneValidator.isValidPassword(oldPassword) || !PhoneValidator.isValidPassword(newPassword)
                    || !PhoneValidator.isValidPassword(confirmPassword)) {
                ToastUtils.showToastOnce(this, "\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684\u5bc6\u7801\uff086-20\u4e2a\u5b57\u7b26\uff09");
                break;
            }
            // For example, new "abc123" with confirm "abc124" fails here, and nothing is posted.
            if (!newPassword.equals(confirmPassword)) {
                ToastUtils.showToastOnce(this, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
                break;
            }
            BasicNameValuePair tokenPair = new BasicNameValuePair("access_token",
                    AccountManager.getSessionToken(this));
            BasicNameValuePair clientPair = new BasicNameValuePair("client_id", AppConfig.getClientId());
            BasicNameValuePair nev = new BasicNameValuePair("old_password", oldPassword);
            // Sends confirmPassword as the new password, which equals newPassword once the check
            // above has passed.
            BasicNameValuePair tnev = new BasicNameValuePair("new_password", confirmPassword);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(tokenPair);
            pairs.add(clientPair);
            pairs.add(nev);
            pairs.add(tnev);
            // The dialog is shown before the request starts, so it covers the whole wait.
            DialogHelper.showDialogWithMessage(loadingDialog, "\u5bc6\u7801\u4fee\u6539\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...");
            RequestHelper.postForm(this, ApiUrls.passwordUrl,
                    new ChangePwCallback(this), pairs);

        } while (false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pm_changepw_now_btn: {
                oldPasswordInput.setText("");
                break;
            }
            case R.id.pm_changepw_new_btn: {
                newPasswordInput.setText("");
                break;
            }
            case R.id.pm_changepw_confirm_btn: {
                confirmPasswordInput.setText("");
                break;
            }
            case R.id.pm_changepw_ok_btn: {
                submitChange();
                break;
            }

            default:
                break;
        }
    }

}
