/*
 * Passes a feed load result to the user center: the photos on success and null on failure.
 * updatePhotos therefore handles both outcomes, and the page number is unused.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.FeedLoader;
import cn.callevex.playmate.model.Photo;

import java.util.ArrayList;

class MatchListCallback implements FeedLoader.LoadCallback {
    final UserCenterFragment fragment;
    MatchListCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadSucceeded(ArrayList<Photo> photos, int cur_page) {
        fragment.updatePhotos(photos);
    }

    @Override
    public void onLoadFailed() {
        fragment.updatePhotos(null);
    }
}
