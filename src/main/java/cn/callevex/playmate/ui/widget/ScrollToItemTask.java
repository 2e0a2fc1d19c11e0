/*
 * Posted by setSeletion to smoothly scroll so the given unpadded position lands between the
 * dividers; e.g. position 2 with itemHeight 40 scrolls to y 80.
 */
package cn.callevex.playmate.ui.widget;

class ScrollToItemTask implements Runnable {
    final WheelView wheelView;
    final int position;

    ScrollToItemTask(WheelView wheelView, int position) {
        this.wheelView = wheelView;
        this.position = position;
    }

    @Override
    public void run() {
        wheelView.smoothScrollTo(0, position * wheelView.itemHeight);
    }
}
