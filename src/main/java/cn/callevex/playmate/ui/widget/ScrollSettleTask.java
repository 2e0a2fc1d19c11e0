/*
 * Polls the wheel's scroll position every scrollDelay ms until two readings match, then snaps to
 * the nearest row: an exact row boundary selects that row directly, otherwise a snap-down or
 * snap-up task is posted depending on which half of the row the position lies in.
 */
package cn.callevex.playmate.ui.widget;

/**
 * WheelView滚动结束后，检查位置
 */
class ScrollSettleTask implements Runnable {
    final WheelView wheelView;

    ScrollSettleTask(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        final int newY = wheelView.getScrollY();
        if (wheelView.lastScrollY - newY == 0) {// 停止了
            // E.g. itemHeight 40 and lastScrollY 130 give remainder 10 and divided 3; 10 is not
            // over 20, so it snaps up to 120 and selects 3 + offset.
            final int remainder = wheelView.lastScrollY % wheelView.itemHeight;
            final int divided = wheelView.lastScrollY / wheelView.itemHeight;
            if (remainder == 0) {
                wheelView.selectedIndex = divided + wheelView.offset;

                wheelView.notifySelectedItem();
            } else if (remainder > wheelView.itemHeight / 2) {
                wheelView.post(new SnapDownTask(this, remainder, divided));
            } else {
                wheelView.post(new SnapUpTask(this, remainder, divided));
            }
        } else {//还在滚动着
            wheelView.lastScrollY = wheelView.getScrollY();
            // scrollerTask is the wheel's one settle task, so this re-posts itself and keeps
            // polling until scrolling stops.
            wheelView.postDelayed(wheelView.scrollerTask, wheelView.scrollDelay);
        }
    }

}
