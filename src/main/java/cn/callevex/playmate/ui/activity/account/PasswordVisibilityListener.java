/*
 * Shows or hides the text of LoginViewActivity's password field, following a checkbox. Checked
 * switches to the visible-password input type and unchecked to the masked one.
 */
package cn.callevex.playmate.ui.activity.account;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final LoginViewActivity activity;

	PasswordVisibilityListener(LoginViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		if (checked) {
			// The null check skips the change while the field is unset. After setInputType the
			// selection is put at the end of the text, so the cursor stays after the last
			// character.
			if (this.activity.passwordInput != null) {
				this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().length());
			}
		} else if (this.activity.passwordInput != null) {
			this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().length());
		}
	}
}
