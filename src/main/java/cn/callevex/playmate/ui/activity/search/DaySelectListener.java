/*
 * Stores the day picked on the third date wheel without its trailing unit character, so "15日"
 * becomes "15".
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.ui.widget.WheelView;

class DaySelectListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    DaySelectListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        activity.selectedThird = item.substring(0, item.length() - 1);
    }
}
