/*
 * Pager adapter over a fixed list of page views. instantiateItem adds the view at a position to
 * the ViewPager and returns that same view as the page key, so isViewFromObject is an identity
 * check, and destroyItem removes the view again.
 */
package cn.callevex.playmate.widget.emoji;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
	
	private List<View> views;
	
	public EmojiPagerAdapter( List<View> views){
		
		this.views = views;
	}
	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object){
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
