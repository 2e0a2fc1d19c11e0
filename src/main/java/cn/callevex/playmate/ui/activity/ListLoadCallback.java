package cn.callevex.playmate.ui.activity;

import java.util.ArrayList;

import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.model.Photo;

class ListLoadCallback implements FeedLoader.LoadCallback {
    final UserHomePageActivity activity;

    ListLoadCallback(UserHomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Failures are ignored, and photos keeps what it already holds.
     */
    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onLoadSucceeded(ArrayList<Photo> list, int totalCount) {
        // A null list is ignored. Otherwise the first page replaces what an earlier load showed.
        if (list != null) {
            activity.photos.clear();
            activity.photos.addAll(list);
            activity.setupPhotoAdapter();
        }
    }
}
