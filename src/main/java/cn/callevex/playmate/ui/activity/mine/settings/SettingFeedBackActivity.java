/*
 * Collects feedback text and submits it. The title bar's action button calls submitFeedback
 * through a FeedBackClickListener. A logged-out user is sent to the login screen, empty text shows
 * a toast, and otherwise the content goes into the request URL and FeedBackSubmitCallback handles
 * the reply. A text watcher links the input to the counter view.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.server.ServerApi;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.util.InputTextWatcher;

public class SettingFeedBackActivity extends AbsPlaymateActivity {

    private EditText feedbackInput;

    private TextView countText;

    private void initViews() {
        feedbackInput = (EditText) findViewById(R.id.pm_feedback_et);
        countText = (TextView) findViewById(R.id.pm_feedback_tv);
    }

    private void bindListeners() {
        // The watcher receives this activity, the value 500, the input field and the counter text
        // view.
        feedbackInput.addTextChangedListener(new InputTextWatcher(this, 500, feedbackInput, countText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_feed_back);
        setupTitleBarWithAction(1, "\u610f\u89c1\u53cd\u9988", "\u63d0\u4ea4", new FeedBackClickListener(this));
        initViews();
        bindListeners();

    }

    /**
     * Package-private, so classes in this package such as the listener can call it. Login is
     * checked before the content, so a logged-out user is redirected even when text has been
     * typed.
     */
    final void submitFeedback() {
        if (!AccountManager.isLoggedIn(this)) {
            ActivityNavigator.navigate(this, LoginViewActivity.class, null);
        } else {
            String content = feedbackInput.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToastOnce(this, "\u8bf7\u8f93\u5165\u53cd\u9988\u5185\u5bb9");
            } else {
                String url = ApiUrls.getFeedbackOperatorUrl(content);
                ServerApi.request(this, url, new FeedBackSubmitCallback(this));
            }
        }
    }

}
