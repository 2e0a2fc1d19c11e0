/*
 * Applies the server's answer to a rank row's like tap. On failure the row's checkbox and count
 * are unselected; on success the user record's liked flag and count follow the returned status,
 * and the whole list is rebound.
 */
package cn.callevex.playmate.ui.adapter;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;

import org.json.JSONObject;

class LikeResponseCallback implements ResultListener {
    final LikeClickListener listener;

    LikeResponseCallback(LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        Analytics.trackLike(listener.adapter.context, listener.user.uid + "", "failed");
        // Only the views are reset on failure; the user record is left as it was.
        listener.holder.likeCheck.setChecked(false);
        listener.holder.likeNum.setSelected(false);
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        JSONObject ext = jsonObject.optJSONObject("ext");
        // Only status 1 counts as liked. Any other value, including the 0 that optInt returns when
        // the key is absent, takes the unlike branch.
        int status = ext.optInt("status");
        if (status == 1) {
            //喜欢
            listener.user.liked = true;
            listener.user.likedCount++;
            ToastUtils.showToastOnce(listener.adapter.context, "已经喜欢");
            Analytics.trackLike(listener.adapter.context, listener.user.uid + "", "success");
        } else {
            listener.user.liked = false;
            ToastUtils.showToastOnce(listener.adapter.context, "取消喜欢");
            // The count is floored at zero, so a record already at 0 stays at 0.
            if (listener.user.likedCount > 0) {
                listener.user.likedCount--;
            }
        }
        // The uid, narrowed to int, and the raw status go out through MessageDispatcher;
        // notifyDataSetChanged then rebinds every row, including the header, from the updated
        // record.
        MessageDispatcher.sendMessageWithArgs(1015, (int) listener.user.uid, status);
        listener.adapter.notifyDataSetChanged();
    }
}
