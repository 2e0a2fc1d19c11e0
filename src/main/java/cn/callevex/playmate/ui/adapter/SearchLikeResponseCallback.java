/*
 * Records the server's answer to a like tap in the search list. On failure it unchecks the row's
 * checkbox; on success it stores the like state in the record's likeCount and shows a toast,
 * without rebinding the list.
 */
package cn.callevex.playmate.ui.adapter;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SearchLikeResponseCallback implements ResultListener {
    final SearchLikeClickListener listener;

    SearchLikeResponseCallback(SearchLikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        listener.realHolder.likeCheck.setChecked(false);
        Analytics.trackLike(listener.adapter.context, listener.item.uid + "", "failed");
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        // Starts at 0 so that a response without an "ext" object, which makes getJSONObject throw,
        // is logged and then handled as an unlike.
        int status = 0;
        try {
            JSONObject ext = jsonObject.getJSONObject("ext");
            status = ext.optInt("status");
        } catch (JSONException e) {
            LogUtils.logErrorWithTag("ql", e.toString());
        }
        if (status == 1) {
            //喜欢
            listener.item.likeCount = 1;
            ToastUtils.showToastOnce(listener.adapter.context, "已经喜欢");
            Analytics.trackLike(listener.adapter.context, listener.item.uid + "", "success");
        } else {
            listener.item.likeCount = 0;
            ToastUtils.showToastOnce(listener.adapter.context, "取消喜欢");
        }
    }
}
