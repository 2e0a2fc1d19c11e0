/*
 * Handles the server's answer to a real-name submission from NameApprovalInputActivity. A
 * transport failure, or a response whose "ext.result" is false, logs a failed real-name event and
 * shows a toast chosen by keywords in "ext.msg". On success it logs the event, marks the activity
 * RESULT_OK, stores the entered card number in the cached user profile, sends dispatcher messages
 * 1012 and 1010, and finishes the activity so ApprovalActivity receives the result.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.app.Activity;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.logic.server.MessageDispatcher;

import org.json.JSONObject;

class NameApprovalCallback implements ResultListener {


    final NameApprovalInputActivity activity;
    /**
     * Holds the text of cardInput as it was submitted; on success it becomes user.cardNum.
     */
    final String phone;

    NameApprovalCallback(NameApprovalInputActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFailure() {
        ToastUtils.showToastOnce(activity, "认证失败,请检查您的输入内容稍后重试");
        Analytics.trackRealNameAuth(activity, "failed");
    }

    @Override
    public void onSuccess(Object obj) {
        // A null response does nothing: no toast, no result, and the input screen stays open.
        if (obj != null) {
            JSONObject json = (JSONObject) obj;
            JSONObject ext = json.optJSONObject("ext");
            // A missing "ext" object is treated as empty, so optBoolean yields false and optString
            // yields an empty message, which ends in the generic failure toast.
            if (ext == null) ext = new JSONObject();
            boolean result = ext.optBoolean("result");
            if (result) {
                Analytics.trackRealNameAuth(activity, "success");
                ToastUtils.showToastOnce(activity, "你的身份信息已经录入，请耐心等待");
                // setResult comes before finish so that ApprovalActivity receives RESULT_OK under
                // request code 5 and shows its success text.
                activity.setResult(Activity.RESULT_OK);
                activity.user.cardNum = phone;
                activity.userManager.setUserInfo(activity.user);
                MessageDispatcher.sendMessageWithData(1012, "name_authorise_suc");
                MessageDispatcher.sendEmpty(1010);
                activity.finish();
            } else {
                String msg = ext.optString("msg");
                Analytics.trackRealNameAuth(activity, "failed");
                // The checks run in order, so a message containing both "exist" and "really" gets
                // the already-certified toast.
                if (msg.contains("exist")) {
                    ToastUtils.showToastOnce(activity, "该身份证号已经被认证");
                } else if (msg.contains("really")) {
                    ToastUtils.showToastOnce(activity, "认证失败,请检查您的输入的身份证号是否正确 ");
                } else {
                    ToastUtils.showToastOnce(activity, "认证失败,请检查您的输入内容稍后重试");
                }
            }
        }
    }
}
