/*
 * Stores a wheel pick as the activity's first value and index. If that index now exceeds the
 * stored second index, it moves secondWheel and copies the first value into the second. All state
 * sits in fields on the shared WheelDetailActivity.
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.LogUtils;

class WheelIndexListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    WheelIndexListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: "
                + selectedIndex
                + ", item: "
                + item, new Object[0]);

        activity.selectedFirst = item;
        // This must be written before the check below, because the comparison reads the index just
        // stored.
        activity.firstIndex = selectedIndex;
        // The second value may not lie before the first one: move the second wheel along
        if (activity.firstIndex > activity.secondIndex) {
            LogUtils.logErrorWithTag("WheelDetailActivity", "我他吗非要看看你是几？～ 第一个的index是" + activity.firstIndex
                    + "第二个的是" + activity.secondIndex, new Object[0]);

            // With firstIndex 6 and secondIndex 3, the wheel is set to 4, secondIndex becomes 6,
            // and selectedSecond takes the first item.
            int newSelected = activity.firstIndex - 2;
            activity.secondWheel.setSeletion(newSelected);
            activity.secondIndex = activity.firstIndex;
            activity.selectedSecond = activity.selectedFirst;
        }
    }
}
