/*
 * Handles a province change on the first location wheel by refilling the second wheel with that
 * province's cities from loadCities and storing the province as selectedFirst.
 */
package cn.callevex.playmate.ui.activity.search;

import cn.callevex.playmate.ui.widget.WheelView;
import cn.callevex.playmate.util.LogUtils;

class ProvinceSelectListener extends WheelView.OnWheelViewListener {
    final WheelDetailActivity activity;

    ProvinceSelectListener(WheelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        LogUtils.logErrorWithTag("WheelDetailActivity", "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item, new Object[0]);
        activity.secondWheel.setOffset(2);
        // The selection goes back to the first city, because the old index may not exist in the
        // new list.
        activity.secondWheel.setSeletion(0);
        activity.secondWheel.setItems(activity.loadCities(item));
        activity.selectedFirst = item;
    }
}
