/*
 * Runnable, posted by refreshView, that tells the invitation list adapter its data set changed.
 */
package cn.callevex.playmate.ui.activity.message;

class WhoInviteMeNotifyTask implements Runnable {
    final WhoInviteMeActivity activity;

    WhoInviteMeNotifyTask(WhoInviteMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
