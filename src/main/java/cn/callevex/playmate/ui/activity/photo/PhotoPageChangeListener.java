/*
 * Keeps the viewer's per-photo state in step with the pager, on every scroll callback and not only
 * when a page settles. For the page at the given position it copies the image id, liked flag, url
 * and like count into the activity. It also updates the "n/total" title, both like counters and
 * the like checkbox. Dragging against the right edge starts loading the next batch.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.support.v4.view.ViewPager;

import cn.callevex.playmate.model.Photo;
import cn.callevex.playmate.util.LogUtils;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final DisplayImageActivity activity;

    PhotoPageChangeListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Photo photo;
        LogUtils.logErrorWithTag("DisplayImageActivity", "the positionOffset and the positionOffsetPixels is " + positionOffset + " " + positionOffsetPixels, new Object[0]);
        if (activity.photoList != null && activity.photoList.size() > 0) {
            photo = activity.photoList.get(position);
            if (photo != null) {
                activity.imageId = photo.efsid;
                activity.liked = photo.liked;
                activity.title = photo.url;
            }
            activity.currentIndex = position;
            LogUtils.logErrorWithTag("DisplayImageActivity", "the scroll mPos is " + activity.currentIndex, new Object[0]);
            // The title is 1-based: position 4 with totalCount 20 shows "5/20".
            activity.pageIndex = position + 1;
            activity.setTitleText(activity.pageIndex + "/" + activity.totalCount);
            activity.likeCount = photo.likeCount;
            activity.likeCountView.setText(activity.likeCount + "");
            activity.likeNumberView.setText(activity.likeCount + "");
            if (activity.liked) {
                activity.likeCheckBox.setChecked(true);
            } else {
                activity.likeCheckBox.setChecked(false);
            }
        }
        // Dragging past the last loaded page while more photos exist: fetch the next batch
        if (activity.rightEdge != null && !activity.rightEdge.isFinished() && position + 1 < activity.totalCount && !activity.loadingMore) {
            activity.loadingMore = true;
            activity.busyIndicator.showLoading();
            activity.loadPhotos(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
