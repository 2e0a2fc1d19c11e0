/*
 * Shows one certification screen whose look and state depend on the integer passed under
 * "approval_type". Types 0 and 2 style it for real-name approval, types 1 and 3 style it for phone
 * binding, and types 2 and 3 open already in the finished state. onCreate finds the views, styles
 * them through applyApprovalType, attaches the action button listener and registers for dispatcher
 * message 2003. ApprovalDataCallback answers that message by storing the phone number and
 * switching to the bound state, and onDestroy removes the registration. The action button opens an
 * input screen for a result under request code 5, and onActivityResult turns a successful name
 * approval into the success text.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.mine.userinfo.BaseInfoActivity;
import cn.callevex.playmate.ui.widget.TitleBar;

public class ApprovalActivity extends AbsPlaymateActivity {

    private TitleBar titleBar;
    private LinearLayout contentLayout;
    private ImageView iconView;
    private TextView descView, noticeView, lineView;
    private Button actionButton;
    /**
     * Read by ApprovalButtonListener to pick the target screen and by onActivityResult;
     * applyApprovalType overwrites it, and its intent default is also 1, so a missing extra gives
     * the phone layout.
     */
    public int approvalType = 1;
    /**
     * Null when the intent carries no "phone_number"; replaced by ApprovalDataCallback on message
     * 2003 and handed on by ChangePhoneClickListener.
     */
    public String phoneNumber;

    /**
     * Must run after onCreate has looked up the views, since every branch writes to them; a type
     * outside 0 to 3 matches no branch and leaves the layout's own defaults.
     */
    private void applyApprovalType() {
        approvalType = getIntent().getIntExtra("approval_type", 1);
        phoneNumber = getIntent().getStringExtra("phone_number");

        if (approvalType == 0) {
            // Only the name branches, types 0 and 2, recolour the root view; the phone branches
            // keep the layout background.
            findViewById(R.id.roo_view).setBackgroundResource(R.color.egame_12abee);
            contentLayout.setBackgroundResource(R.drawable.bg_authentication_id);
            iconView.setImageResource(R.drawable.ico_authentication_id_big);
            descView.setText("提升个人诚信");
            titleBar.setTitle(R.string.name_approval);
            noticeView.setText(R.string.name_approval_notice);
            actionButton.setVisibility(View.VISIBLE);
            titleBar.setTitleBarBackground(R.color.egame_12abee);
        } else if (approvalType == 1) {
            contentLayout.setBackgroundResource(R.drawable.bg_authentication_phone);
            iconView.setImageResource(R.drawable.ico_authentication_phone_big);
            titleBar.setTitle(R.string.phone_approval);
            noticeView.setText(R.string.phone_approval_notice);
            actionButton.setVisibility(View.VISIBLE);
            descView.setText("账号安全保障");
            titleBar.setTitleBarBackground(R.color.egame_02c64f);
        } else if (approvalType == 3) {
            contentLayout.setBackgroundResource(R.drawable.bg_authentication_phone);
            iconView.setImageResource(R.drawable.ico_authentication_phone_big);
            titleBar.setTitle(R.string.phone_approval);
            noticeView.setText(R.string.phone_approval_notice);
            actionButton.setVisibility(View.VISIBLE);
            descView.setText("账号安全保障");
            titleBar.setTitleBarBackground(R.color.egame_02c64f);
            // Only type 3 gets a right title button, which opens the phone-change screen with the
            // current number.
            titleBar.setRightBtnText("变更手机");
            titleBar.setOnRightBtnClickListener(new ChangePhoneClickListener(this));
            // showPhoneBoundState hides the button made visible a few lines up, so type 3 opens
            // with the masked number and no action.
            showPhoneBoundState();
        } else if (approvalType == 2) {
            findViewById(R.id.roo_view).setBackgroundResource(R.color.egame_12abee);
            contentLayout.setBackgroundResource(R.drawable.bg_authentication_id);
            iconView.setImageResource(R.drawable.ico_authentication_id_big);
            descView.setText("提升个人诚信");
            titleBar.setTitle(R.string.name_approval);
            noticeView.setText(R.string.name_approval_notice);
            actionButton.setVisibility(View.VISIBLE);
            titleBar.setTitleBarBackground(R.color.egame_12abee);
            // Same styling as type 0, then showSuccessState hides the button just made visible and
            // shows the success line instead.
            showSuccessState();
        }
    }

    /**
     * Packs the two extras that applyApprovalType reads, under the same keys, for callers that
     * start this screen.
     */
    public static Bundle buildArguments(int type, String phonenumber) {
        Bundle out = new Bundle();
        out.putInt("approval_type", type);
        out.putString("phone_number", phonenumber);
        return out;
    }

    private void bindListeners() {
        actionButton.setOnClickListener(new ApprovalButtonListener(this));
    }

    private void showSuccessState() {
        actionButton.setVisibility(View.GONE);
        lineView.setVisibility(View.VISIBLE);
        lineView.setText(R.string.name_approval_success);
    }

    /**
     * Package-visible so ApprovalDataCallback can call it after storing a new number; the
     * description shows phoneNumber masked by BaseInfoActivity.maskPhone.
     */
    final void showPhoneBoundState() {
        actionButton.setVisibility(View.GONE);
        lineView.setVisibility(View.VISIBLE);
        descView.setText(BaseInfoActivity.maskPhone(phoneNumber));
        lineView.setText(R.string.phone_approval_success);
    }

    /**
     * Message 2003 carries the bound phone number as its object; onDestroy removes this listener
     * under the same code.
     */
    private void registerServerListener() {
        MessageDispatcher.addListener(2003, this,
                new ApprovalDataCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 5 is the request code ApprovalButtonListener uses for both targets; only the name
            // approval (type 0) shows its success text here, message 2003 shows the bound phone.
            if (requestCode == 5 && approvalType == 0) {
                showSuccessState();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        titleBar = (TitleBar) findViewById(R.id.playmate_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_top);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        descView = (TextView) findViewById(R.id.tv_desc);
        noticeView = (TextView) findViewById(R.id.tv_notice);
        lineView = (TextView) findViewById(R.id.tv_line);
        actionButton = (Button) findViewById(R.id.bt_approal);

        // Paired with trackPageEnd in onDestroy under the same page event.
        Analytics.trackPageStart(this, Analytics.PageEvents.myCertificationView);

        // Styling runs before bindListeners; the state chosen here decides whether the button that
        // bindListeners wires is visible at all.
        applyApprovalType();
        bindListeners();
        registerServerListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageDispatcher.removeListener(2003, this);
        Analytics.trackPageEnd(this, Analytics.PageEvents.myCertificationView);
    }
}
