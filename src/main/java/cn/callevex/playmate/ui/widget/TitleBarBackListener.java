package cn.callevex.playmate.ui.widget;

import android.app.Activity;
import android.view.View;

/**
 * Finishes the hosting activity when the title bar's back button is clicked.
 */
class TitleBarBackListener implements View.OnClickListener {

    final TitleBar titleBar;

    TitleBarBackListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        // The back button finishes only an Activity context. For any other context the click does
        // nothing.
        if (titleBar.context != null && titleBar.context instanceof Activity) {
            Activity activity = ((Activity) titleBar.context);
            activity.finish();
        }
    }
}
