/*
 * Tells the user a phone number is already bound and shows that number masked. In onCreate,
 * initViews first registers a BindExistUserCallback with MessageDispatcher under code 2003 and
 * then finds the views. loadPhoneNumber then reads the number from the "pnone_num" extra and wires
 * the button to a BindExistClickListener. onClick and onActivityResult add no behavior of their
 * own.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.mine.userinfo.BaseInfoActivity;

public class SettingBindExistActivity extends AbsPlaymateActivity implements View.OnClickListener {
    private Button reviceButton;
    TextView phoneText;
    String phoneNumber;

    private void initViews() {
        registerListener();
        reviceButton = (Button) findViewById(R.id.pm_bind_revice);
        phoneText = (TextView) findViewById(R.id.pm_bind_phonenum);
    }

    /**
     * The key must match the one read in loadPhoneNumber exactly, including its spelling.
     */
    public static Bundle buildArgs(String str) {
        Bundle args = new Bundle();
        args.putString("pnone_num", str);
        return args;
    }

    /**
     * Expects the starting intent to carry extras, since the bundle is used without a null check.
     * An empty number leaves the text view as the layout set it.
     */
    private void loadPhoneNumber() {
        Bundle bundle = getIntent().getExtras();
        phoneNumber = bundle.getString("pnone_num");
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneText.setText(BaseInfoActivity.maskPhone(phoneNumber));
        }
        reviceButton.setOnClickListener(new BindExistClickListener(this));
    }

    /**
     * Called from initViews before any view lookup, so the listener is in place as soon as the
     * screen is built.
     */
    private void registerListener() {
        MessageDispatcher.addListener(2003, this, new BindExistUserCallback(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bind_exist);
        setupTitleBar(1, "\u7ed1\u5b9a\u624b\u673a");
        initViews();
        loadPhoneNumber();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
