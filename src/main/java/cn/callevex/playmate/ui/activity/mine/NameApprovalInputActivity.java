/*
 * Collects a real name and an ID card number and submits them for real-name approval. onCreate
 * loads the cached user profile from MatchCache, which NameApprovalCallback later updates and
 * saves, and styles the title and the input hints. The commit button checks the card number first
 * and then the name, showing one toast for the first failure. Only when both pass is a URL built
 * with ApiUrls.getIdCardAuthUrl and sent through ServerApi, with a NameApprovalCallback that holds
 * the entered card number.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.ServerApi;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.TitleBar;
import cn.callevex.playmate.util.AppUtils;
import cn.callevex.playmate.util.PhoneValidator;

public class NameApprovalInputActivity extends AbsPlaymateActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private EditText nameInput, cardInput;
    /**
     * userManager and user are package-visible because NameApprovalCallback writes the card number
     * into user and saves it through userManager.
     */
    MatchCache userManager;
    UserProfile user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_approval_input);
        userManager = MatchCache.getInstance(this);
        // Read once here; on success the callback changes this field's object and passes it back
        // to setUserInfo.
        user = userManager.getUserInfo();
        titleBar = (TitleBar) findViewById(R.id.playmate_title);
        titleBar.setTitle(R.string.name_approval);
        titleBar.setTitleBarBackground(R.color.egame_12abee);

        findViewById(R.id.commit).setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.et_input_name);
        cardInput = (EditText) findViewById(R.id.et_input_card);
        int color = getResources().getColor(R.color.egame_bbbbbb);
        AppUtils.setHintStyle(nameInput, color, 15);
        AppUtils.setHintStyle(cardInput, color, 15);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                submitApproval();
                break;
        }
    }

    private void submitApproval() {
        String name = nameInput.getText().toString();
        final String phone = cardInput.getText().toString();

        // The card number is checked before the name, so when both are wrong only the card toast
        // appears.
        if (!PhoneValidator.isValidIdCard(phone)) {
            ToastUtils.showToastOnce(this, "请输入正确的身份证号码");
        } else if (!PhoneValidator.isValidNickname(name)) {
            ToastUtils.showToastOnce(this, "请输入正确的真实姓名");
        } else {
            String url = ApiUrls.getIdCardAuthUrl(this, phone, name);
            // The callback receives the card number so it can store it in the profile on success.
            ServerApi.request(this, url, new NameApprovalCallback(this, phone));
        }
    }
}
