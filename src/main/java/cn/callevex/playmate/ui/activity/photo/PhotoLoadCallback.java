package cn.callevex.playmate.ui.activity.photo;

import android.widget.ImageView;

import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.ui.widget.PhotoView;
import cn.callevex.playmate.util.LogUtils;

import com.a.a.h_2;

import java.util.ArrayList;

/**
 * Appends a fetched batch and builds one PhotoView per new photo. init marks the first load, which
 * also opens the pager at the tapped photo.
 */
class PhotoLoadCallback implements FeedLoader.LoadCallback {
    final boolean init;
    final DisplayImageActivity activity;

    PhotoLoadCallback(DisplayImageActivity activity, boolean z) {
        this.activity = activity;
        this.init = z;
    }

    @Override
    public void onLoadSucceeded(ArrayList<Photo> list, int totalCount) {
        activity.busyIndicator.showContent();
        activity.photoList.addAll(list);
        // Starting at page * pageSize skips photos that already have views. For example, page 2
        // with pageSize 20 starts at index 40. photoViews stays parallel to photoList while each
        // earlier batch filled a whole page.
        for (int index = activity.page * activity.pageSize; index < activity.photoList.size(); index++) {
            PhotoView imageView = new PhotoView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.enable();
            if (activity.context != null) {
                h_2.c(activity.context).a(((Photo) activity.photoList.get(index)).url).a(imageView);
            }
            activity.photoViews.add(imageView);
        }
        if (this.init) {
            activity.liked = ((Photo) activity.photoList.get(activity.itemPosition)).liked;
            if (activity.liked) {
                activity.likeCheckBox.setChecked(true);
            } else {
                activity.likeCheckBox.setChecked(false);
            }
            // totalCount is taken from the result only on the first load.
            activity.totalCount = totalCount;
            activity.pagerAdapter.notifyDataSetChanged();
            // The jump is not animated and comes after notifyDataSetChanged, so the adapter
            // already holds the page at itemPosition.
            activity.viewPager.setCurrentItem(activity.itemPosition, false);
            // page advances on both paths, so the next request asks for the following batch.
            activity.page = activity.page + 1;
            return;
        }
        LogUtils.logErrorWithTag("DisplayImageActivity", "the init mPos is " + activity.currentIndex, new Object[0]);
        activity.pagerAdapter.notifyDataSetChanged();
        activity.page = activity.page + 1;
    }

    @Override
    public void onLoadFailed() {
        LogUtils.logErrorWithTag("DisplayImageActivity", "瘫痪了", new Object[0]);
    }
}
