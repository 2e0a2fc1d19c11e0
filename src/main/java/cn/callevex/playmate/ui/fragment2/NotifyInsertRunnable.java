/*
 * Used by insertMessage when a new thread went to the top. It announces the insert at row 0, then
 * scrolls to the top only if the first visible row is 0 or 1.
 */
package cn.callevex.playmate.ui.fragment2;

class NotifyInsertRunnable implements Runnable {
    final MessageFragment fragment;
    NotifyInsertRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyItemInserted(0);
        fragment.scrollToTop();
    }
}
