/*
 * Used by insertMessage when an existing thread moved from index to the top. It reports the move,
 * then redraws row 0, because that row's content also changed.
 */
package cn.callevex.playmate.ui.fragment2;

class NotifyMoveRunnable implements Runnable {
    final MessageFragment fragment;
    final int index;
    NotifyMoveRunnable(MessageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        fragment.scrollToTop();
        fragment.adapter.notifyItemMoved(index, 0);
        fragment.adapter.notifyItemChanged(0);
    }
}
