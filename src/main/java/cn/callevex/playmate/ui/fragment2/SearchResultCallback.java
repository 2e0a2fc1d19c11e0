/*
 * Handles the JSON response of a filtered user search. On error, an empty result list shows the
 * full-page failure view; otherwise only the footer shows failure so the loaded rows stay visible.
 * On success the response becomes paged likes, its total is stored on the fragment, and its items
 * are appended to the result list.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.model.PagedLikes;
import cn.callevex.playmate.util.LogUtils;

import org.json.JSONObject;

class SearchResultCallback extends AuthenticatedTask {

    final SearchFragment host;

    SearchResultCallback(SearchFragment fragment) {
        this.host = fragment;
    }

    public JSONObject parseResponse(JSONObject response) {
        return response;
    }

    @Override
    public void onError(ErrorCodeException e) {
        if (host.users.isEmpty()) {
            host.loadingView.showLoadFailed();
        } else {
            host.footer.showFailed();
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((JSONObject) result);
    }

    @Override
    public Object parse(Object result) {
        return parseResponse((JSONObject) result);
    }

    public void handleResult(JSONObject object) {
        // The loading view is hidden before any checks, so a null response or an unparseable one
        // leaves the current list on screen.
        host.loadingView.hide();
        if (object != null) {
            PagedLikes pagedLikes = PagedLikes.parse(object);
            // A null parse leaves totalCount, the list and the adapter unchanged.
            if (pagedLikes != null) {
                host.totalCount = pagedLikes.total;
                // A total of 0 shows the no-results message instead of adding items. Any other
                // total appends this page's items, so pages build up until a filter change clears
                // the list.
                if (host.totalCount != 0) {
                    host.users.addAll(pagedLikes.items);
                    host.resultAdapter.notifyDataSetChanged();
                } else {
                    host.loadingView.showEmptyMessage(R.string.loading_no_search);
                    host.resultAdapter.notifyDataSetChanged();
                }
            }
        } else {
            LogUtils.logErrorWithTag("SearchFragment", "JSONObject为空，瘫痪了", new Object[0]);
        }
    }
}
