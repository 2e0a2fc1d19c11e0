/*
 * Handles a pick by resetting thirdWheel to offset 2 and position 0 and letting the activity
 * rebuild its day items through updateDayItems. It then stores the item without its last character
 * as selectedSecond.
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.LogUtils;

class WheelSuffixListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    WheelSuffixListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: "
                + selectedIndex
                + ", item: "
                + item, new Object[0]);
        activity.thirdWheel.setOffset(2);
        activity.thirdWheel.setSeletion(0);
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: "
                + selectedIndex
                + ", item: "
                + item, new Object[0]);
        activity.updateDayItems(item);
        // The last character is dropped, so "12x" becomes "12". An empty item makes substring
        // throw StringIndexOutOfBoundsException.
        activity.selectedSecond = item.substring(0, item.length() - 1);
    }
}
