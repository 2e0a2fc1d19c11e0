/*
 * Posted by ScrollSettleTask when the wheel stops more than half a row past a row boundary; it
 * scrolls on to the next boundary and selects that row. E.g. itemHeight 40 and lastScrollY 150
 * give remainder 30 and divided 3, so the target is 150 - 30 + 40 = 160 and the index 4 + offset.
 */
package cn.callevex.playmate.ui.widget;

/**
 * 滚动对齐到下一项的位置
 */
class SnapDownTask implements Runnable {
    final ScrollSettleTask outer;
    final int remainder;
    final int divided;

    SnapDownTask(ScrollSettleTask ScrollSettleTask, int remainder, int divided) {
        this.outer = ScrollSettleTask;
        this.remainder = remainder;
        this.divided = divided;
    }

    @Override
    public void run() {
        outer.wheelView.smoothScrollTo(0, outer.wheelView.lastScrollY - remainder + outer.wheelView.itemHeight);
        outer.wheelView.selectedIndex = divided + outer.wheelView.offset + 1;
        outer.wheelView.notifySelectedItem();
    }
}
