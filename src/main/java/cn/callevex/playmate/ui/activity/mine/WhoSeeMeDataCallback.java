/*
 * Parses each viewer page with ViewerList.parse and applies it to WhoSeeMeActivity. A non-empty
 * page is appended and the adapter refreshed. An empty or unsuccessful page shows the end footer
 * when rows already exist, and otherwise the empty-list or failed state.
 */
package cn.callevex.playmate.ui.activity.mine;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.model.ViewerList;

import org.json.JSONObject;

class WhoSeeMeDataCallback extends AuthenticatedTask<ViewerList> {

    final WhoSeeMeActivity activity;

    WhoSeeMeDataCallback(WhoSeeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public ViewerList parse(JSONObject response) {
        return ViewerList.parse(response);
    }

    @Override
    public void onError(ErrorCodeException error) {
        // An error shows the failed state whatever the page or the rows already shown; retrying
        // goes through WhoSeeMeRefreshListener.
        activity.stateView.showLoadFailed();
    }

    @Override
    public void onSuccess(ViewerList data) {
        // Later pages leave the loading view alone, since it was already hidden when page 0
        // arrived.
        if (activity.pageIndex == 0)
            activity.stateView.hide();

        if (data != null && data.isSuccess() && data.viewers != null) {
            if (data.viewers.size() > 0) {
                activity.items.addAll(data.viewers);
                activity.refreshAdapter();
            } else if (activity.items.size() > 0) {
                activity.pageFooter.showEnd();
            } else {
                activity.stateView.showNoUserLiked(R.string.loading_no_whoseeme);
            }
        } else if (activity.items.size() > 0) {
            activity.pageFooter.showEnd();
        } else {
            activity.stateView.showLoadFailed();
        }
    }

}
