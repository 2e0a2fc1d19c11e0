/*
 * Handles a pick by storing the item as selectedFirst and resetting the activity's secondWheel to
 * offset 2, position 0 and the ProfileOptions.birthMonths items.
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.config.ProfileOptions;
import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.LogUtils;

class WheelItemsListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    WheelItemsListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: "
                + selectedIndex
                + ", item: "
                + item, new Object[0]);

        // Every pick resets the second wheel on screen, but selectedSecond keeps whatever value it
        // held before.
        activity.secondWheel.setOffset(2);
        activity.secondWheel.setSeletion(0);
        activity.secondWheel.setItems(ProfileOptions.birthMonths);
        activity.selectedFirst = item;
    }
}
