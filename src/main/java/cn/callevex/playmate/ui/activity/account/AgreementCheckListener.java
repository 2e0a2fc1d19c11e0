package cn.callevex.playmate.ui.activity.account;

import android.text.TextUtils;
import android.widget.CompoundButton;

import cn.callevex.playmate.util.InputTextWatcher;

/**
 * Toggling the agreement box gates the next-step button.
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener{

    final RegisterActivity activity;

    AgreementCheckListener(RegisterActivity registerActivity){
        activity=registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Every toggle registers new watchers on both fields, each carrying the current state b.
        activity.phoneEdit.addTextChangedListener(new InputTextWatcher(b,activity.clearButton,activity.verifyButton,activity.nextStepButton,activity.verifyEdit));
        activity.verifyEdit.addTextChangedListener(new InputTextWatcher(b,activity.phoneEdit,activity.nextStepButton));
        // Unchecking always disables next step. Checking enables it only when phone and code are
        // both filled.
        if(!b) {
            activity.autoEnabled = false;
            activity.nextStepButton.setEnabled(false);
        }else{
            activity.autoEnabled=true;
            if(!TextUtils.isEmpty(activity.phoneEdit.getText())&&!TextUtils.isEmpty(activity.verifyEdit.getText())) {
                activity.nextStepButton.setEnabled(true);
            }
        }
    }
}
