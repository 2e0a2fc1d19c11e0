/*
 * Edits the user's free-text monologue: it pre-fills the input from the cached profile, keeps a
 * character counter, and on save posts the text as "soliloquy" to the user-info update endpoint.
 * The save button in the title bar is handled by SaveListener, which shows a loading dialog and
 * hands the request to InnerWordsCallback.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.InputTextWatcher;
import cn.callevex.playmate.util.RequestHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 内心独白activity
 *
 */
public class InnerWordsActivity extends AbsPlaymateActivity {
    
    private EditText input;
    private TextView counter;
    UserProfile userInfo;
    MatchCache userManager;
    /**
     * Created on each save, presumably so the callback can close it.
     */
    CommonDialog loadingDialog;
    
    class SaveListener implements View.OnClickListener {
        final InnerWordsActivity activity = InnerWordsActivity.this;
        @Override
        public void onClick(View v) {
        	String words = input.getText().toString();
        	// Empty input is refused with a toast, and no request is sent.
        	if (TextUtils.isEmpty(words)) {
        		ToastUtils.showToastOnce(InnerWordsActivity.this, "请填写内容后再保存");
        	} else {
        		loadingDialog = DialogHelper.createLoadingDialog(InnerWordsActivity.this);
        		DialogHelper.showDialogWithMessage(loadingDialog, "正在加载");
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("soliloquy", words));
                // The callback gets the listener, not the activity. The listener's activity field
                // gives access to the activity.
                RequestHelper.postForm(InnerWordsActivity.this,
                		ApiUrls.getUpdateUserInfoUrl(),
                		new InnerWordsCallback(this), params);
        	}
        }
    }
    
    private void initData() {
    	userManager = MatchCache.getInstance(this);
        input = (EditText) findViewById(R.id.pm_inner_et);
        counter = (TextView) findViewById(R.id.pm_inner_tv);
        userInfo = userManager.getUserInfo();
        // The profile can hold the literal "null" when unset, and that text is not put in the
        // input.
        if (!"null".equals(userInfo.soliloquy)) {
        	input.setText(userInfo.soliloquy);
        	// The counter is set by hand because the text watcher is attached only after this
        	// prefill, so the prefill does not trigger it.
        	counter.setText(""+input.getText().toString().length());
        }
    }
    
    private void setupWatcher() {
    	// Called after initData so that input and counter exist and the prefill is not counted by
    	// the watcher.
    	input.addTextChangedListener(new InputTextWatcher(this, 500, input, counter));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_words);
        setupTitleBarWithAction(1, "内心独白", "保存", new SaveListener());
        Analytics.trackPageStart(this, Analytics.PageEvents.personalSignatureView);
        initData();
        setupWatcher();
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	Analytics.trackPageEnd(this, Analytics.PageEvents.personalSignatureView);
    }
}
