/*
 * Timer task that posts a message to the countdown's handler on each Timer run, so the tick work
 * runs off the Timer thread.
 */
package cn.callevex.playmate.util;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
  final CountdownTimer countdown;

  CountdownTask(CountdownTimer countdownTimer) {
    countdown = countdownTimer;
  }
  
  @Override
  public void run() {
    Message msg = new Message();
    msg.what = 0;
    countdown.handler.sendMessage(msg);
  } 
}
