// Stand-in for the view-pager indicator library (served only as an apklib, which Maven can't use): an indicator bound
// to a ViewPager.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface f extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
