/*
 * Verifies the user's current phone number by SMS code before a number change. The number arrives
 * as the "phone_number" intent extra, is shown masked, and is kept in phoneNumber. sendCode asks
 * the server to send a code to that number, and verifyCode submits the typed code with the same
 * number. Both requests pass the same "107" argument and report to callback objects built with
 * this activity, while startCountdown runs a CountdownTimer against a third such callback.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.ServerApi;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.mine.userinfo.BaseInfoActivity;
import cn.callevex.playmate.util.CountdownTimer;

public class SettingAlterPnActivity extends AbsPlaymateActivity implements View.OnClickListener {
    Button sendCodeButton;
    private EditText codeInput;
    private MatchCache matchCache;
    private UserProfile userProfile;
    private TextView phoneText;
    private String phoneNumber;
    private Button nextButton;

    /**
     * Reads the extra twice: once to display it through BaseInfoActivity.maskPhone, and once,
     * unmasked, into phoneNumber for the requests.
     */
    private void initViews() {
        matchCache = MatchCache.getInstance(this);
        userProfile = matchCache.getUserInfo();
        sendCodeButton = (Button) findViewById(R.id.pm_alter_verify_btn);
        codeInput = (EditText) findViewById(R.id.pm_alter_verify_et);
        nextButton = (Button) findViewById(R.id.pm_alter_nextstep);
        phoneText = (TextView) findViewById(R.id.pm_setting_alter_pn);
        String text_phone = getIntent().getStringExtra("phone_number");
        String text_phone1 = BaseInfoActivity.maskPhone(text_phone);
        phoneText.setText(text_phone1);
        phoneNumber = getIntent().getStringExtra("phone_number");
    }

    /**
     * Builds the extras this screen reads. The key here must stay equal to the one read in
     * initViews, or the number arrives as null.
     */
    public static Bundle buildArgs(String str) {
        Bundle args = new Bundle();
        args.putString("phone_number", str);
        return args;
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alter_pn);
        setupTitleBar(1, "\u53d8\u66f4\u624b\u673a");
        initViews();
        bindListeners();
    }

    /**
     * Each call creates its own CountdownTimer and a fresh AlterPnCodeCallback, and runs them for
     * the given number of seconds.
     */
    void startCountdown(int second) {
        CountdownTimer timer = new CountdownTimer();
        timer.start(new AlterPnCodeCallback(this), second);
    }

    /**
     * Uses the number passed in through the intent rather than user input. An empty or missing
     * extra only shows a toast and sends nothing.
     */
    private void sendCode() {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToastOnce(this, "\u624b\u673a\u53f7\u7801\u4e0d\u53ef\u4e3a\u7a7a");
        } else {
            String url = ApiUrls.getPhoneAuthUrl(this, phoneNumber, "107");
            ServerApi.request(this, url, new AlterPnSmsCallback(this));
        }
    }

    /**
     * Only checks that the code field is non-empty; any non-empty text is sent exactly as typed,
     * together with the stored number.
     */
    private void verifyCode() {
        String verifyKey = codeInput.getText().toString();
        if (TextUtils.isEmpty(verifyKey)) {
            ToastUtils.showToastOnce(this, "\u9a8c\u8bc1\u7801\u4e0d\u53ef\u4e3a\u7a7a");
        } else {
            String url = ApiUrls.getPhoneAuthCheckUrl(this, phoneNumber, verifyKey, "107");
            ServerApi.request(this, url, new AlterPnVerifyCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pm_alter_verify_btn: {
                sendCode();
                break;
            }
            case R.id.pm_alter_nextstep: {
                verifyCode();
                break;
            }

            default:
                break;

        }
    }

}
