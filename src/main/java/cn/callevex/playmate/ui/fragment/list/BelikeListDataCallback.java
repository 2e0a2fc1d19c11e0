/*
 * Parses a photo page for BelikeListFragment. A non-empty page is appended and the whole list
 * refreshed. An empty page shows the footer's end state if items exist, or the empty-list message
 * otherwise. A failed or rejected response clears loading and steps page back one.
 */
package cn.callevex.playmate.ui.fragment.list;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.PhotoResult;

class BelikeListDataCallback extends AuthenticatedAsyncTask<PhotoResult> {
    final BelikeListFragment fragment;

    BelikeListDataCallback(BelikeListFragment fragment) {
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
        // This undoes the scroll listener's increment: if page 4 fails, page goes back to 3, and a
        // retry asks for 4 again.
        fragment.page--;
        // With no items yet the failure covers the whole screen; otherwise only the footer reports
        // it.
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
            // An empty page leaves page incremented and loading cleared, so a later scroll to the
            // bottom asks for the number after it.
            if (result != null && result.photos.size() > 0) {
                fragment.items.addAll(result.photos);
                fragment.adapter.notifyDataSetChanged();
            } else {
                if (fragment.items.size() > 0) {
                    fragment.loadMoreController.showEnd();
                } else {
                    fragment.loadingView.showNoUserLiked(R.string.loading_no_belike);
                }
            }
        } else {
            // Rejected or null results go through the same rollback as a network failure.
            onError(new ErrorCodeException("Data error" + result));
        }
    }
}
