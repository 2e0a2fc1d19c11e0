/*
 * Runnable that tells the message detail adapter its whole data set changed.
 */
package cn.callevex.playmate.ui.activity.message;

class NotifyDataSetChangedTask implements Runnable {
    final MessageDetailActivity activity;
    NotifyDataSetChangedTask(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
