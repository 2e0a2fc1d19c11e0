/*
 * Logs each pick and stores the chosen item in the activity's selectedFirst. The index is only
 * logged, and the other wheels are left as they were.
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.LogUtils;

class WheelValueListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    WheelValueListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: "
                + selectedIndex
                + ", item: "
                + item, new Object[0]);
        activity.selectedFirst = item;
    }
}
