/*
 * Applies the server's answer to a like tap on one of the header's top-three buttons. On failure
 * the button is unselected; on success the record's liked flag and count follow the returned
 * status, other listeners are notified and the adapter rebinds everything.
 */
package cn.callevex.playmate.ui.adapter;

import android.widget.TextView;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.LikedUserList;

import org.json.JSONObject;

class LikeTextResponseCallback implements ResultListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser item;
    final TextView likeText;

    LikeTextResponseCallback(RankAdapter adapter, LikedUserList.LikedUser item, TextView likeText) {
        this.adapter = adapter;
        this.item = item;
        this.likeText = likeText;
    }

    @Override
    public void onFailure() {
        Analytics.trackLike(adapter.context, item.uid + "", "failed");
        // The button's selected state is cleared, but item.liked and item.likedCount stay
        // untouched.
        likeText.setSelected(false);
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        JSONObject ext = jsonObject.optJSONObject("ext");
        // A status of 1 means liked. Any other value, or a missing key (which optInt turns into
        // 0), is treated as an unlike.
        int status = ext.optInt("status");
        if (status == 1) {
            //喜欢
            item.liked = true;
            item.likedCount++;
            ToastUtils.showToastOnce(adapter.context, "已经喜欢");
            Analytics.trackLike(adapter.context, item.uid + "", "success");
        } else {
            item.liked = false;
            ToastUtils.showToastOnce(adapter.context, "取消喜欢");
            // The guard keeps likedCount from going negative: 0 stays 0, and 3 becomes 2.
            if (item.likedCount > 0) {
                item.likedCount--;
            }
        }
        // After the broadcast, notifyDataSetChanged makes bindTopThree redraw the button text and
        // selection from the updated count and flag.
        MessageDispatcher.sendMessageWithArgs(1015, (int) item.uid, status);
        adapter.notifyDataSetChanged();
    }
}
