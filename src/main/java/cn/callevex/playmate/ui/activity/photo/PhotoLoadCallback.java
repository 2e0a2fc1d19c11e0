/*
 * Handles one page of photos for the full-screen viewer by adding them to the activity's list,
 * making a zoomable PhotoView per new photo with Glide, and refreshing the pager. The init flag
 * marks the first load, which also sets the like checkbox from the starting photo, records the
 * total count, and jumps there without animation. Both outcomes clear loadingMore, so
 * PhotoPageChangeListener may ask for more again.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.widget.ImageView;

import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.ui.widget.PhotoView;
import cn.callevex.playmate.util.LogUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

class PhotoLoadCallback implements FeedLoader.LoadCallback {
    final boolean init;
    final DisplayImageActivity activity;

    PhotoLoadCallback(DisplayImageActivity activity, boolean z) {
        this.activity = activity;
        this.init = z;
    }

    @Override
    public void onLoadSucceeded(ArrayList<Photo> list, int totalCount) {
        activity.busyIndicator.hide();
        activity.loadingMore = false;
        activity.photoList.addAll(list);
        // Starting at photoViews.size() skips photos that already have views, so photoViews stays
        // parallel to photoList, also after a delete.
        for (int index = activity.photoViews.size(); index < activity.photoList.size(); index++) {
            PhotoView imageView = new PhotoView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.enable();
            if (activity.context != null) {
                // With no context no image is requested, but the view is still added so that view
                // and photo indexes stay aligned.
                Glide.with(activity.context).load(activity.photoList.get(index).url).into(imageView);
            }
            activity.photoViews.add(imageView);
        }
        if (this.init) {
            // Requires itemPosition to index into photoList once the first page has arrived,
            // otherwise get throws.
            activity.liked = activity.photoList.get(activity.itemPosition).liked;
            if (activity.liked) {
                activity.likeCheckBox.setChecked(true);
            } else {
                activity.likeCheckBox.setChecked(false);
            }
            activity.totalCount = totalCount;
            activity.pagerAdapter.notifyDataSetChanged();
            activity.viewPager.setCurrentItem(activity.itemPosition, false);
            activity.page = activity.page + 1;
            return;
        }
        LogUtils.logErrorWithTag("DisplayImageActivity", "the init mPos is " + activity.currentIndex, new Object[0]);
        activity.pagerAdapter.notifyDataSetChanged();
        activity.page = activity.page + 1;
    }

    @Override
    public void onLoadFailed() {
        activity.busyIndicator.hide();
        activity.loadingMore = false;
        LogUtils.logErrorWithTag("DisplayImageActivity", "瘫痪了", new Object[0]);
    }
}
