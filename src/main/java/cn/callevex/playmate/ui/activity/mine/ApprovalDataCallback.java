/*
 * Answers dispatcher message 2003 for ApprovalActivity: the message object is cast to a String,
 * stored as the activity's phone number, and shown through showPhoneBoundState.
 */
package cn.callevex.playmate.ui.activity.mine;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class ApprovalDataCallback extends MessageDispatcher.MessageAdapter {

    final ApprovalActivity activity;

    ApprovalDataCallback(ApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object o) {
        activity.phoneNumber = (String) o;
        activity.showPhoneBoundState();
    }
}
