/*
 * Parses a photo page for BelikeFragment and applies it to the fragment's state. On success the
 * photos are appended to items and the inserted range is notified. On failure the loading flag is
 * cleared and page steps back one.
 */
package cn.callevex.playmate.ui.fragment;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.PhotoResult;

class BelikeDataCallback extends AuthenticatedAsyncTask<PhotoResult> {
    final BelikeFragment fragment;

    BelikeDataCallback(BelikeFragment fragment) {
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
        // If page 3 fails, page goes back to 2. If the first load fails, page stays at -1 until a
        // full reload sets it to 0.
        fragment.page--;
        // With no items yet, the full-screen failure view is shown; otherwise only the footer
        // shows the error.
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
            fragment.loading = false;
            // The old size is where the new rows begin: 20 items plus 20 photos notify positions
            // 20 to 39.
            int startIndex = fragment.items.size();
            fragment.items.addAll(result.photos);
            fragment.adapter.notifyItemRangeInserted(startIndex, result.photos.size());
        } else {
            // A null result still builds a message ("Data errornull") and then goes through the
            // same rollback as a network failure.
            onError(new ErrorCodeException("Data error" + result));
        }
    }
}
