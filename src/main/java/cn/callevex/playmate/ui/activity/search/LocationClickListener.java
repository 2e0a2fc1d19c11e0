/*
 * Opens the two-wheel province and city picker; isLocation selects that mode, and without
 * fromcustom the stored province and city preferences are preselected. The pick returns under
 * request code 1.
 */
package cn.callevex.playmate.ui.activity.search;

import android.content.Intent;
import android.view.View;

class LocationClickListener implements View.OnClickListener {
    final SearchConditionActivity activity;

    LocationClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
                /* 现居地 */
        Intent intent = new Intent(activity, WheelDetailActivity.class);
        intent.putExtra("initTpye", 2);
        intent.putExtra("isLocation", true);
        intent.putExtra("titleName", "现居地");
        activity.startActivityForResult(intent, 1);
    }
}
