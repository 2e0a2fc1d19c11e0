/*
 * Runnable that tells the WhoHiMe activity's adapter its data set changed.
 */
package cn.callevex.playmate.ui.activity.message;

class WhoHiMeNotifyTask implements Runnable {
    final WhoHiMeActivity activity;

    WhoHiMeNotifyTask(WhoHiMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
