/*
 * Pages over a fixed list of PhotoView pages, moving each view into the pager when its page is
 * created. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the pager
 * recreate every page.
 */
package cn.callevex.playmate.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import cn.callevex.playmate.ui.widget.PhotoView;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<PhotoView> photos;

    public PhotoPagerAdapter(ArrayList<PhotoView> photos) {
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position is wrapped with modulo, and a negative remainder is shifted up: with 5
        // photos, position 7 picks index 2 and -1 picks 4.
        int p = position % photos.size();
        ImageView picture = photos.get(p < 0 ? photos.size() + p : p);
        ViewParent vp = picture.getParent();
        // A view can have only one parent, so it is detached from any earlier container before it
        // is added here.
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(picture);
        }
        container.addView(picture);
        return picture;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
