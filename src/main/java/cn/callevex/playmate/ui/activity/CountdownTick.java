/*
 * Lowers AddsActivity's countdown by one on the UI thread and stops the timer at zero. At zero it
 * also leaves for the main screen, unless a skip click already did.
 */
package cn.callevex.playmate.ui.activity;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.countdown--;
        if (task.activity.countdown <= 0) {
            task.activity.timer.cancel();
            // clicked is set by SkipAdClickListener, which has already called jumpToMain, so this
            // check prevents a second jump.
            if (!task.activity.clicked) {
                task.activity.jumpToMain(null);
            }
        }
        // This runs after the check, so the last tick still shows its value: countdown 1 becomes
        // 0, the timer is cancelled and "0" is displayed.
        task.activity.timeView.setText("" + task.activity.countdown);
    }
}
