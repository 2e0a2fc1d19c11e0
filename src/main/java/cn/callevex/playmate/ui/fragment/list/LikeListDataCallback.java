/*
 * Parses a photo page for LikeListFragment and applies it. Photos are appended with a full list
 * refresh. An empty page marks the end in the footer or shows the empty message. Any failure
 * clears loading and moves page back one.
 */
package cn.callevex.playmate.ui.fragment.list;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.PhotoResult;
import cn.callevex.playmate.util.LogUtils;

class LikeListDataCallback extends AuthenticatedAsyncTask<PhotoResult> {
    final LikeListFragment fragment;

    LikeListDataCallback(LikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PhotoResult parse(String json) {
        return PhotoResult.parseResult(json);
    }

    @Override
    public void onError(ErrorCodeException e) {
        // The failed page is asked for again by the next scroll to the end or the footer's retry.
        fragment.loading = false;
        // If page 2 fails, page goes back to 1, so the footer retry or the next bottom scroll
        // fetches 2 again. A failed first page leaves -1 until a reload resets it.
        fragment.page--;
        // Whether anything has loaded decides the failure view: full screen with none, footer only
        // with some.
        if (fragment.items.isEmpty()) {
            fragment.loadingView.showLoadFailed();
        } else {
            fragment.loadMoreController.showFailed();
        }
    }

    @Override
    public void onSuccess(PhotoResult result) {
        fragment.loadingView.hide();

        if (result != null && result.isSuccess()) {
            fragment.loadingView.hide();
            fragment.loading = false;
            // This is only reached after isSuccess, so result is non-null here.
            if (result != null && result.photos.size() > 0) {
                fragment.items.addAll(result.photos);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // Existing rows get the footer's end state. With no rows the loading view shows
                // the message from R.string.loading_no_like.
                if (fragment.items.size() > 0) {
                    fragment.loadMoreController.showEnd();
                    LogUtils.logErrorWithTag("jh", "arrivalBottom", new Object[0]);
                } else {
                    fragment.loadingView.showNoUserLiked(R.string.loading_no_like);
                    LogUtils.logErrorWithTag("jh", "showError", new Object[0]);
                }
            }
        } else {
            onError(new ErrorCodeException("Data error" + result));
        }
    }
}
