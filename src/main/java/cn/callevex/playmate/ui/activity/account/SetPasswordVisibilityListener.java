/*
 * Switches SetLoginPwdActivity's password field between showing and hiding its characters,
 * following the show-password checkbox; a null field is skipped.
 */
package cn.callevex.playmate.ui.activity.account;

import android.widget.CompoundButton;

class SetPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener{

    final SetLoginPwdActivity activity;

    SetPasswordVisibilityListener(SetLoginPwdActivity setLoginPwdActivity){
        activity=setLoginPwdActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(b){
            if (activity.passwordEdit != null) {
                // text, visible password
                activity.passwordEdit.setInputType(145);
                // After the input type changes, the cursor is moved to the end so typing continues
                // after the last character; both branches do the same.
                activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
            }
        }else {
            if (activity.passwordEdit != null) {
                // text, hidden password
                activity.passwordEdit.setInputType(129);
                activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
            }
        }
    }
}
