/*
 * Calls notifyDataSetChanged on WhoSeeMeActivity's adapter; refreshAdapter posts it through
 * runOnUiThread.
 */
package cn.callevex.playmate.ui.activity.mine;

class NotifyAdapterRunnable implements Runnable {


    final WhoSeeMeActivity activity;

    NotifyAdapterRunnable(WhoSeeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }

}
