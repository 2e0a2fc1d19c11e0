/*
 * Counts down once per second. The constructor binds a CountdownHandler to the calling thread's
 * looper, and start schedules a CountdownTask that messages the handler at once and then every
 * 1000 ms.
 */
package cn.callevex.playmate.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
  TimerTask task;
  Handler handler;
  int times;
  CountdownListener listener;
  Timer timer;

  public CountdownTimer() {
    handler = new CountdownHandler(this);
  }

  public static interface CountdownListener {
    public void onTick(int times);

    public void onFinish();
    
  }

  public void start(CountdownListener listener2, int countdownTimes) {
    this.times = countdownTimes;
    this.listener = listener2;
    task = new CountdownTask(this);
    // A restart cancels the previous Timer, so only the new one keeps posting ticks.
    if(timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    // With countdownTimes 3 the first run is immediate, so the listener gets onTick(2) at once,
    // onTick(1) after one second and onFinish after two.
    timer.schedule(task, 0, 1000);
  }
}
