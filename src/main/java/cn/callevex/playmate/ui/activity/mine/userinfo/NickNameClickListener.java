/*
 * Save-button handler for UserInfoNickNameActivity. It reads the nickname field, shows a loading
 * dialog and posts the nickname as a form to the update-user-info URL, and NickNameSaveCallback
 * handles the reply. The dialog is stored on the activity so that the callback can dismiss it.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.RequestHelper;

class NickNameClickListener implements View.OnClickListener {

	final UserInfoNickNameActivity activity;

	NickNameClickListener(UserInfoNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String nickName = activity.nickInput.getText().toString();
		// Posts only the nickname field. Empty input sends no request and shows no loading dialog.
		if (!"".equals(nickName)) {
			// Each click builds a new dialog and overwrites activity.progressDialog, so the
			// callback dismisses the most recent dialog.
			activity.progressDialog = DialogHelper.createLoadingDialog(activity);
			DialogHelper.showDialogWithMessage(activity.progressDialog, "正在加载");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("nickname", nickName));

			// Passing this listener lets NickNameSaveCallback reach the activity through
			// owner.activity.
			RequestHelper.postForm(activity, ApiUrls.getUpdateUserInfoUrl(), new NickNameSaveCallback(this),
					nameValuePairs);
		}

	}
}
