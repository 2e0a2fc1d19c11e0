/*
 * Drives the verification button on RegisterActivity from a CountdownTimer. Each tick shows the
 * remaining seconds and keeps the button disabled with grey styling; finishing restores the resend
 * label, colour, selector background and enabled state.
 */
package cn.callevex.playmate.ui.activity.account;

import android.graphics.Color;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.CountdownTimer;

class RegisterCountdownListener implements CountdownTimer.CountdownListener{

    final RegisterActivity activity;

    RegisterCountdownListener(RegisterActivity registerActivity){
        activity=registerActivity;
    }

    @Override
    public void onFinish() {
        activity.verifyButton.setText("重新发送");
        activity.verifyButton.setTextColor(Color.parseColor("#faa505"));
        activity.verifyButton.setBackgroundResource(R.drawable.btn_lightyellow_selector);
        activity.verifyButton.setEnabled(true);
    }

    @Override
    public void onTick(int i) {
        // For i = 30 the label reads "30s后重新发送". The button stays disabled until onFinish runs.
        activity.verifyButton.setText(i + "s后重新发送");
        activity.verifyButton.setEnabled(false);
        activity.verifyButton.setTextColor(Color.parseColor("#777777"));
        activity.verifyButton.setBackgroundResource(R.drawable.btn_gray_normal);
    }
}
