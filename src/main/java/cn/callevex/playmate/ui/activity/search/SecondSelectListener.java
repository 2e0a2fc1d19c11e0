/*
 * Stores the item picked on the second wheel as selectedSecond, which ConfirmClickListener adds
 * after selectedFirst; the index is only logged.
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.LogUtils;

class SecondSelectListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    SecondSelectListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item, new Object[0]);
        activity.selectedSecond = item;
    }
}
