/*
 * Reacts to the agreement checkbox on RegisterActivity. Each toggle rebuilds the InputTextWatchers
 * on the phone and verification-code fields so they carry the new checked state, and sets the
 * activity's autoEnabled flag to match. The next-step button is enabled only when the box is
 * checked and both fields hold text.
 */
package cn.callevex.playmate.ui.activity.account;

import android.text.TextUtils;
import android.widget.CompoundButton;

import cn.callevex.playmate.util.InputTextWatcher;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener{

    final RegisterActivity activity;

    /**
     * The watchers are kept so the next toggle can detach these exact instances. Without that,
     * each toggle would add one more watcher to each field.
     */
    private InputTextWatcher phoneWatcher;
    private InputTextWatcher verifyWatcher;

    AgreementCheckListener(RegisterActivity registerActivity){
        activity=registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Every toggle replaces the watchers on both fields with ones carrying the current state b.
        activity.phoneEdit.removeTextChangedListener(phoneWatcher);
        activity.verifyEdit.removeTextChangedListener(verifyWatcher);
        phoneWatcher=new InputTextWatcher(b,activity.clearButton,activity.verifyButton,activity.nextStepButton,activity.verifyEdit);
        verifyWatcher=new InputTextWatcher(b,activity.phoneEdit,activity.nextStepButton);
        activity.phoneEdit.addTextChangedListener(phoneWatcher);
        activity.verifyEdit.addTextChangedListener(verifyWatcher);
        if(!b) {
            activity.autoEnabled = false;
            activity.nextStepButton.setEnabled(false);
        }else{
            activity.autoEnabled=true;
            // Checking the box alone does not enable the button. For example, with a phone number
            // entered but the code empty, the button is left untouched.
            if(!TextUtils.isEmpty(activity.phoneEdit.getText())&&!TextUtils.isEmpty(activity.verifyEdit.getText())) {
                activity.nextStepButton.setEnabled(true);
            }
        }
    }
}
