/*
 * Listens on MessageDispatcher for the bound phone number and shows it masked on
 * SettingBindExistActivity. Only onMessageReceived acts.
 */
package cn.callevex.playmate.ui.activity.mine.settings;

import android.os.Message;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.mine.userinfo.BaseInfoActivity;

class BindExistUserCallback implements MessageDispatcher.MessageListener {
	final SettingBindExistActivity activity;

	BindExistUserCallback(SettingBindExistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceived(Message msg) {
		// The raw number is stored before masking, because BindExistClickListener later passes
		// activity.phoneNumber on. msg.obj must be a String, or this cast throws.
		activity.phoneNumber = (String) msg.obj;
		String mask = BaseInfoActivity.maskPhone(activity.phoneNumber);
		activity.phoneText.setText(mask);
	}

	@Override
	public void onMessage(int msgCode, int arg1, int arg2, Object data) {
	}
}
