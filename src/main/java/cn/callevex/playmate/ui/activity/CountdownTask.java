/*
 * Timer task that posts a CountdownTick to the UI thread on each run, because AddsActivity's views
 * may only be touched from that thread.
 */
package cn.callevex.playmate.ui.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final AddsActivity activity;

    CountdownTask(AddsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownTick(this));
    }

}
