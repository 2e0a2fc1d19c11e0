/*
 * Receives dispatched messages for BaseInfoActivity. onMessage ignores every message, and
 * onMessageReceived shows the masked phone number from the message in the activity's phone view.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.os.Message;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class BaseInfoHandler implements MessageDispatcher.MessageListener {
  final BaseInfoActivity activity;

  BaseInfoHandler(BaseInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMessage(int msgType, int arg1, int arg2, Object object) {
  }

  @Override
  public void onMessageReceived(Message message) {
    // The payload must be a String; any other object type throws ClassCastException here.
    String phone = (String) message.obj;
    activity.phoneTv.setText(BaseInfoActivity.maskPhone(phone));
  }

}
