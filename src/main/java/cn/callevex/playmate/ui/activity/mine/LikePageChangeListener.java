/*
 * Moves the tab underline of LikeBelikeViewActivity by changing its left margin while the pager
 * scrolls. It also records the selected page in the activity's currentPage, which chooses the
 * formula used on later scrolls.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class LikePageChangeListener implements ViewPager.OnPageChangeListener {

    final LikeBelikeViewActivity activity;

    LikePageChangeListener(LikeBelikeViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    // slides the tab indicator along with the pager offset
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine.getLayoutParams();
        // Example with screenWidth 1080: from page 0, offset 0.5 gives 0.5 * 540 + 0 = 270; from
        // page 1, offset 0.5 gives -0.5 * 540 + 540 = 270, so both directions place the line at
        // the same point.
        if (activity.currentPage == 0 && arg0 == 0) {
            lp.leftMargin = (int) (arg1 * (activity.screenWidth * 1.0 / 2) + activity.currentPage * (activity.screenWidth / 2));
        } else if (activity.currentPage == 1 && arg0 == 0) {
            lp.leftMargin = (int) (-(1.0f - arg1) * (activity.screenWidth * 1.0 / 2) + activity.currentPage
                    * (activity.screenWidth / 2));
        }
        activity.tabLine.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int arg0) {
        // Stored for onPageScrolled, which picks its margin formula by this value.
        activity.currentPage = arg0;
    }

}
