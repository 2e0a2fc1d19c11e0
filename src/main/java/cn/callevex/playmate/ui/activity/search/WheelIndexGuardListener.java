/*
 * Stores a wheel pick as the activity's second value and index, and pulls them back up to the
 * first value when the new index falls below firstIndex. It writes the same activity fields as
 * WheelIndexListener, which applies the same check from the first value's side.
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.LogUtils;

class WheelIndexGuardListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    WheelIndexGuardListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: "
                + selectedIndex
                + ", item: "
                + item, new Object[0]);
        activity.selectedSecond = item;
        activity.secondIndex = selectedIndex;
        // A selectedIndex of exactly 2 passes even when it is below firstIndex. With firstIndex 5
        // and a pick of 4, the wheel is set to 3 (5 minus 2) while secondIndex stores 5.
        if (activity.firstIndex > activity.secondIndex && selectedIndex != 2) {
            int newSelected = activity.firstIndex - 2;
            activity.secondWheel.setSeletion(newSelected);
            activity.secondIndex = activity.firstIndex;
            activity.selectedSecond = activity.selectedFirst;
        }
    }
}
