/*
 * Handles the reply to the like toggle started from the like checkbox, reporting the outcome
 * through toasts, analytics and a dispatched message.
 */
package cn.callevex.playmate.ui.activity;

import android.widget.CheckBox;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;

import org.json.JSONObject;

class LikeCallback implements ResultListener {

    final UserHomePageActivity activity;

    LikeCallback(UserHomePageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // On failure a failed like is tracked and the checkbox is forced back to unchecked.
        Analytics.trackLike(this.activity, activity.uid, "failed");
        ((CheckBox)activity.findViewById(R.id.btn_like)).setChecked(false);
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject mResponse = (JSONObject)result;
        JSONObject innnerResult = mResponse.optJSONObject("ext");
        // The reply's ext.status picks the branch: 0 shows 取消喜欢 and sends message 1015 with the
        // uid and 0, while any other value is tracked as a success and sends 1. Integer.valueOf
        // needs a uid that parses as an int.
        int state = innnerResult.optInt("status");
        if(state == 0) {
            ToastUtils.showToastOnce(activity, "取消喜欢");
            MessageDispatcher.sendMessageWithArgs(1015,
                    Integer.valueOf(activity.uid), 0);
        }else {
            Analytics.trackLike(this.activity, activity.uid, "success");
            ToastUtils.showToastOnce(activity, "已经喜欢");
            MessageDispatcher.sendMessageWithArgs(1015,
                    Integer.valueOf(activity.uid), 1);
        }
    }
}
