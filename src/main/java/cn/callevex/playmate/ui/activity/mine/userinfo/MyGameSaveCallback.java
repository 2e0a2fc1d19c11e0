/*
 * Result listener for UserInfoMyGameActivity's save. Both outcomes dismiss the progress dialog. On
 * success it broadcasts message 1010, takes the returned object as the activity's userInfo and
 * stores it through profileManager.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.util.LogUtils;

class MyGameSaveCallback implements ResultListener {

	final UserInfoMyGameActivity.SaveClickListener owner;

	MyGameSaveCallback(UserInfoMyGameActivity.SaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		owner.activity.progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Object object) {
		owner.activity.progressDialog.dismiss();
		MessageDispatcher.sendEmpty(1010);
		// The success payload must be a UserProfile; any other type throws ClassCastException
		// here.
		owner.activity.userInfo = (UserProfile) object;
		owner.activity.profileManager.setUserInfo(owner.activity.userInfo);
		LogUtils.logErrorWithTag("pmlog", "保存成功", new Object[0]);
	}

}
