/*
 * Posted by ScrollSettleTask when the wheel stops up to half a row past a row boundary; it scrolls
 * back by the remainder and selects that row, e.g. lastScrollY 130 with itemHeight 40 gives
 * remainder 10, target 120 and index 3 + offset.
 */
package cn.callevex.playmate.ui.widget;

/**
 * 滚动对齐回当前项的位置
 */
class SnapUpTask implements Runnable {
    final ScrollSettleTask outer;
    final int remainder;
    final int divided;

    SnapUpTask(ScrollSettleTask ScrollSettleTask, int remainder, int divided) {
        this.outer = ScrollSettleTask;
        this.remainder = remainder;
        this.divided = divided;
    }

    @Override
    public void run() {
        outer.wheelView.smoothScrollTo(0, outer.wheelView.lastScrollY - remainder);

        outer.wheelView.selectedIndex = divided + outer.wheelView.offset;
        outer.wheelView.notifySelectedItem();
    }
}
