/*
 * Runnable that asks FlashScreenActivity to request its server configuration when it runs.
 */
package cn.callevex.playmate.ui.activity;

class StartupRunnable implements Runnable {
    final FlashScreenActivity activity;

    StartupRunnable(FlashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestServerConfig();
    }
}
