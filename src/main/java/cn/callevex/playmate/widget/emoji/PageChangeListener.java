/*
 * Keeps EmojiPanel's page index and dots in step with the ViewPager, and moves the pager off the
 * blank first and last pages.
 */
package cn.callevex.playmate.widget.emoji;

import android.support.v4.view.ViewPager;

import cn.callevex.playmate.R;

/**
 * 界面改变指示器变化
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final EmojiPanel panel;

    PageChangeListener(EmojiPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) { }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) { }

    @Override
    public void onPageSelected(int index) {
        // Subtracting one from the pager index gives the adapter index, because pager index 0 is a
        // blank page.
        panel.currentPage = index - 1;
        panel.updateIndicator(index);
        //滑到首尾的空白页时，跳回相邻的表情页
        if (index == panel.indexViews.size() - 1 || index == 0){
            if (index == 0){
                panel.viewPager.setCurrentItem(index + 1);
                panel.indexViews.get(1).setBackgroundResource(R.drawable.icon_emoji_index_prs);

            }else {
                panel.viewPager.setCurrentItem(index - 1);
                panel.indexViews.get(index - 1).setBackgroundResource(R.drawable.icon_emoji_index_prs);
            }
        }
    }

}
