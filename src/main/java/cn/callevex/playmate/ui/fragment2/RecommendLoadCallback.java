/*
 * Handles the recommendation request's response as a raw string; parse returns it unchanged.
 * handleResult turns it into liked users: the first batch fills the fragment's list and the card
 * panel, and later batches are appended to the panel. An empty batch either restarts paging from
 * page 0 or shows the no-recommendation message.
 */
package cn.callevex.playmate.ui.fragment2;

import android.text.TextUtils;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.model.PagedLikes;

import java.util.ArrayList;

class RecommendLoadCallback extends AuthenticatedAsyncTask {

    final RecommendFragment host;

    RecommendLoadCallback(RecommendFragment fragment) {
        this.host = fragment;
    }

    public String parseResult(String result) {
        return result;
    }

    @Override
    public void onError(ErrorCodeException e) {
        host.cardHelper.showLoadFailed();
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }

    @Override
    public Object parse(Object result) {
        return parseResult((String) result);
    }

    public void handleResult(String result) {
        // The loading state is hidden first, so each of the outcomes below replaces it.
        host.cardHelper.hide();
        if (!TextUtils.isEmpty(result)) {
            ArrayList<PagedLikes.LikedUser> users = PagedLikes.LikedUser.parseList(result);
            if (users != null && users.size() > 0) {
                // An empty fragment list means this is the first batch, so the panel receives the
                // whole list; otherwise only the new users go to the panel through appendData.
                if (host.recommendations.size() == 0) {
                    host.recommendations.addAll(users);
                    host.cardPanel.setData(host.recommendations);
                } else {
                    host.cardPanel.appendData(users);
                }
                if (host.gridAdapter != null) {
                    host.gridAdapter.notifyDataSetChanged();
                }
                // The first recommendation's image is loaded after every non-empty batch.
                host.loadCardImage(host.recommendations.get(0));
            } else {
                // An empty page with cards already shown restarts from page 0, so the cards cycle
                // instead of ending.
                if (host.recommendations.size() > 0) {
                    host.page = 0;
                    host.loadRecommendations();
                } else {
                    host.cardHelper.showEmptyMessage(R.string.loading_no_recommend);
                }
            }
        } else {
            // An empty or null response string counts as a load failure, not as an empty result.
            host.cardHelper.showLoadFailed();
        }
    }

}
