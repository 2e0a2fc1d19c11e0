/*
 * Used by insertMessage when the updated thread was already first. It redraws row 0 without moving
 * anything.
 */
package cn.callevex.playmate.ui.fragment2;

class NotifyFirstRunnable implements Runnable {
    final MessageFragment fragment;
    NotifyFirstRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyItemChanged(0);
    }
}
