/*
 * Keeps the indicator line under a two-tab pager in step with swiping. The selected page is stored
 * in the activity, and during a scroll the line's left margin is moved by half the screen width
 * times the swipe offset.
 */
package cn.callevex.playmate.ui.activity.message;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class LikeMeOrPhotoPageListener implements ViewPager.OnPageChangeListener {
    final LikeMeOrPhotoActivity activity;

    LikeMeOrPhotoPageListener(LikeMeOrPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity. currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine.getLayoutParams();
        // Example with screenWidth 1080: current page 0 with offset 0.5 gives 0.5 * 540 + 0 = 270,
        // and swiping back from page 1 with offset 0.5 gives -0.5 * 540 + 540 = 270.
        if (activity.currentPosition == 0 && position == 0) {
            lp.leftMargin = (int) (positionOffset * ((double)activity.screenWidth * 1 / 2) + activity.currentPosition * (activity.screenWidth / 2));
        } else if (activity.currentPosition == 1 && position == 0) {
            lp.leftMargin = (int) (-(1 - positionOffset) * ((double)activity.screenWidth * 1 / 2) + activity.currentPosition * (activity.screenWidth / 2));
        }
        // Other page combinations keep the previous margin, but the params are still reapplied.
        activity.tabLine.setLayoutParams(lp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
