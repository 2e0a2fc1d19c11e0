/*
 * Posted by refresh. It sets the notice view's visibility first, then redraws every row of the
 * adapter.
 */
package cn.callevex.playmate.ui.fragment2;

class MessageRefreshRunnable implements Runnable {
    final MessageFragment fragment;
    MessageRefreshRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateNoticeVisibility();
        fragment.adapter.notifyDataSetChanged();
    }
}
