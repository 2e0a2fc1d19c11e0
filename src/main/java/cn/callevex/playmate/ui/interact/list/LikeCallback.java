/*
 * Handles the server reply to the like request that LikeCheckListener starts, and writes the
 * result back into that listener's item and row.
 */
package cn.callevex.playmate.ui.interact.list;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LikeCallback implements ResultListener {
    final LikeCheckListener parent;

    LikeCallback(LikeCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object obj) {
        // Status stays 0 when "ext" or its "status" key is missing, so a malformed reply counts as
        // not liked. Only status 1 sets liked and records a success event.
        int status = 0;
        try {
            JSONObject ext = ((JSONObject) obj).getJSONObject("ext");
            status = ext.optInt("status");
        } catch (JSONException e) {
            LogUtils.logErrorWithTag("ql", e.toString());
        }

        // the row's box is rebound from the item, so it keeps the state the server reports
        parent.item.liked = status == 1;
        if (status == 1)
            Analytics.trackLike(parent.adapter.inflater.getContext(), parent.item.uid + "", "success");
    }

    @Override
    public void onFailure() {
        // The check listener is still attached here, so unchecking a checked box triggers
        // onCheckedChanged again.
        parent.holder.likeBox.setChecked(false);
        Analytics.trackLike(parent.adapter.inflater.getContext(), parent.item.uid + "", "failed");
    }
}
