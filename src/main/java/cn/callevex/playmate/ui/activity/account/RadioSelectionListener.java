/*
 * Handles a sex choice in SetLoginPwdActivity's radio group. It switches autoEnabled on, attaches
 * new InputTextWatchers to the password and nickname fields, enables upload when both fields
 * already hold text, and shows the chosen button's label in sexText.
 */
package cn.callevex.playmate.ui.activity.account;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.callevex.playmate.util.InputTextWatcher;

class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener{

    final SetLoginPwdActivity activity;

    RadioSelectionListener(SetLoginPwdActivity setLoginPwdActivity){
        activity=setLoginPwdActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

        // The checked id is read back from the group instead of using the i argument.
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        RadioButton selectedRadioButton = (RadioButton) activity.findViewById(radioButtonId);
        activity.autoEnabled=true;
        activity.passwordEdit.addTextChangedListener(new InputTextWatcher(activity.autoEnabled, activity.nicknameEdit, activity.uploadButton,activity.showPasswordCheck));
        activity.nicknameEdit.addTextChangedListener(new InputTextWatcher(activity.autoEnabled, activity.passwordEdit, activity.clearNicknameButton, activity.uploadButton));
        // Upload is enabled only when both fields are non-empty; otherwise the button keeps its
        // current state.
        if(!TextUtils.isEmpty(activity.passwordEdit.getText())&&!TextUtils.isEmpty(activity.nicknameEdit.getText())) {
            activity.uploadButton.setEnabled(true);
        }
        activity.sexText.setText(selectedRadioButton.getText());

    }
}
