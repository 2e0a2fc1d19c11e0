/*
 * Network task for ClaimsActivity's report submission. parse passes the response string through
 * unchanged, and onSuccess hands it to handleReportResponse, which dismisses the loading dialog
 * before anything else. A code of 0 thanks the user and closes the activity. Because optInt yields
 * 0 for a missing key, a reply with no code counts as 0 too.
 */
package cn.callevex.playmate.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.a.a.telephony.ToastUtils;

class ReportCallback extends AuthenticatedAsyncTask {
    final ClaimsActivity activity;

    ReportCallback(ClaimsActivity activity) {
        this.activity = activity;
    }

    public String parseResponse(String response) {
        return response;
    }

    @Override
    public void onError(ErrorCodeException e) {
        activity.loadingDialog.dismiss();
        ToastUtils.showToastOnce(activity, "服务器异常，请你稍后重试");
    }

    @Override
    public void onSuccess(Object result) {
        String response = (String) result;
        handleReportResponse(response);
    }

    @Override
    public Object parse(Object result) {
        String response = (String) result;
        return parseResponse(response);
    }

    public void handleReportResponse(String json) {
        activity.loadingDialog.dismiss();
        try {
            JSONObject object = new JSONObject(json);
            int code = object.optInt("code");
            if (code == 0) {
                ToastUtils.showToastOnce(activity, "感谢你的举报，我们会尽快进行核实处理");
                activity.finish();
            }
        } catch (JSONException e) {
            ToastUtils.showToastOnce(activity, "服务器异常，请你稍后重试");
        }
    }
}
