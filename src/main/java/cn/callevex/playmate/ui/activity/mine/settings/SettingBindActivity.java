/*
 * Binds a new phone number to the account through SMS verification. The user types a number,
 * sendCode requests a code for it, and verifyCode checks the number's format, shows the loading
 * dialog and submits the number and code with a BindVerifyCallback. bindPhone sends the bind
 * request, passing the new number together with the phone stored in the cached UserProfile. Text
 * watchers link the two inputs to the clear, send-code and next buttons.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.ServerApi;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.CountdownTimer;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.InputTextWatcher;
import cn.callevex.playmate.util.PhoneValidator;
import cn.callevex.playmate.util.RequestHelper;

public class SettingBindActivity extends AbsPlaymateActivity implements View.OnClickListener {
    Button sendCodeButton;
    EditText phoneInput;
    MatchCache matchCache;
    UserProfile userProfile;
    CommonDialog loadingDialog;
    private Button clearButton;
    private EditText verifyInput;
    private Button nextButton;

    /**
     * Only looks up views; matchCache and userProfile are filled later, in bindListeners.
     */
    private void initViews() {
        clearButton = (Button) findViewById(R.id.pm_bind_clear_btn);
        phoneInput = (EditText) findViewById(R.id.pm_bind_pn_et);
        sendCodeButton = (Button) findViewById(R.id.pm_bind_verify_btn);
        verifyInput = (EditText) findViewById(R.id.pm_bind_verify_et);
        nextButton = (Button) findViewById(R.id.pm_bind_nextstep);
    }

    /**
     * Also loads userProfile from MatchCache, so bindPhone depends on this having run in onCreate,
     * and it reads userProfile.phone without a null check. The phone field's watcher receives the
     * code field plus all three buttons; the code field's watcher receives the phone field and the
     * next button.
     */
    private void bindListeners() {
        matchCache = MatchCache.getInstance(this);
        userProfile = matchCache.getUserInfo();
        InputTextWatcher phoneWatcher = new InputTextWatcher(verifyInput, clearButton, sendCodeButton, nextButton);
        phoneInput.addTextChangedListener(phoneWatcher);
        InputTextWatcher codeWatcher = new InputTextWatcher(phoneInput, nextButton);
        verifyInput.addTextChangedListener(codeWatcher);
        sendCodeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bind);
        setupTitleBar(1, "\u7ed1\u5b9a\u624b\u673a");
        initViews();
        bindListeners();
        // Created once per screen, after the views, and reused for every verifyCode attempt.
        loadingDialog = DialogHelper.createLoadingDialog(this);

    }

    /**
     * Each call starts a fresh CountdownTimer that reports to a new BindCodeCallback for the given
     * number of seconds.
     */
    void startCountdown(int second) {
        CountdownTimer timer = new CountdownTimer();
        timer.start(new BindCodeCallback(this), second);
    }

    /**
     * The first URL argument is the number being bound; the second is the account's current phone
     * from the cached profile.
     */
    void bindPhone(String phoneNumber) {
        String url = ApiUrls.getBindPhoneUrl(this, phoneNumber, userProfile.phone);
        RequestHelper.getWithCallback(this, url, new BindResultCallback(this));

    }

    /**
     * Only rejects an empty field; the format check waits until verifyCode.
     */
    private void sendCode() {
        String phoneNumber = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToastOnce(this, "\u624b\u673a\u53f7\u7801\u4e0d\u53ef\u4e3a\u7a7a");
        } else {
            String url = ApiUrls.getPhoneAuthUrl(this, phoneNumber, "107");
            ServerApi.request(this, url, new BindSmsCallback(this));
        }
    }

    /**
     * The number must pass PhoneValidator before anything is sent. On failure only a toast
     * appears, and the loading dialog stays hidden.
     */
    private void verifyCode() {
        String verifyKey = verifyInput.getText().toString();
        String phoneNumber = phoneInput.getText().toString();
        if (!PhoneValidator.isValidPhoneNumber(phoneNumber)) {
            ToastUtils.showToastOnce(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
        } else {
            String url = ApiUrls.getPhoneAuthCheckUrl(this, phoneNumber, verifyKey, "107");
            DialogHelper.showDialogWithMessage(loadingDialog, "\u7ed1\u5b9a\u624b\u673a\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
            // The callback receives the number read at this moment rather than the live field, so
            // later edits to the field do not change what it holds.
            ServerApi.request(this, url, new BindVerifyCallback(this, phoneNumber));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pm_bind_clear_btn: {
                // Clearing the text counts as an edit, so the phone field's watcher fires like it
                // does for any other change.
                phoneInput.setText("");
                break;
            }
            case R.id.pm_bind_verify_btn: {
                sendCode();
                break;
            }
            case R.id.pm_bind_nextstep: {
                verifyCode();
                break;
            }

            default:
                break;

        }
    }

}
