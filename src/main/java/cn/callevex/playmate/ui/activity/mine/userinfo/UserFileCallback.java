/*
 * Result listener for UserFileActivity's save. Both outcomes dismiss the progress dialog. On
 * success it broadcasts message 1010, stores the returned UserProfile through profileManager and
 * reports the profile's age text to Analytics.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;

class UserFileCallback implements ResultListener {

	final UserFileActivity.SaveClickListener owner;

	UserFileCallback(UserFileActivity.SaveClickListener owner) {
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
		owner.activity.profileManager.setUserInfo((UserProfile) object);
		// The success payload is cast to UserProfile twice, so any other type throws
		// ClassCastException.
		Analytics.trackUserAge(owner.activity.activity, ((UserProfile) object).getAgeText());
	}

}
