/*
 * Continues a phone-number flow after PhoneValidator's check. A valid number moves on to
 * owner.fetchUrlData with the same phone, type and dialog. An invalid number or a check error
 * closes the dialog, if there is one, and shows the matching string resource as a toast.
 */
package cn.callevex.playmate.logic;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.PhoneValidator.ValidationCallback;

class PhoneCheckCallback implements ValidationCallback {

	final AccountManager owner;
	final String phone;
	final int type;
	final CommonDialog dialog;

	PhoneCheckCallback(AccountManager owner, String phone, int type, CommonDialog dialog) {
		this.owner = owner;
		this.phone = phone;
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onValid() {
		// The dialog is not dismissed on this path; it is handed on along with the phone and type.
		owner.fetchUrlData(phone, type, dialog);
	}

	@Override
	public void onInvalid() {
		if (dialog != null) {
			dialog.dismiss();
		}
		ToastUtils.showToastOnce(owner.context, R.string.egame_phone_edit_hint);
	}

	@Override
	public void onError() {
		if (dialog != null) {
			dialog.dismiss();
		}
		ToastUtils.showToastOnce(owner.context, R.string.egame_phone_check_server_error);
	}
}
