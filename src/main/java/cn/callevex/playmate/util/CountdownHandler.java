/*
 * Runs on the handler's looper once per CountdownTask message and decrements the shared count.
 * Zero fires onFinish and cancels the Timer, positive counts fire onTick, and negatives are
 * ignored.
 */
package cn.callevex.playmate.util;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
  final CountdownTimer countdown;

  CountdownHandler(CountdownTimer countdownTimer) {
    countdown = countdownTimer;
  }
  @Override
  public void handleMessage(Message msg) {
    countdown.times--;
    if(countdown.times == 0) {
      countdown.listener.onFinish();
      countdown.timer.cancel();
    } else if(countdown.times >= 0) {
      countdown.listener.onTick(countdown.times);
    }
  }
}
