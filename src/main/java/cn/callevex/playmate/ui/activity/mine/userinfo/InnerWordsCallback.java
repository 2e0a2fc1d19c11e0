/*
 * Network callback for the save started by InnerWordsActivity.SaveListener. parse turns the raw
 * response string into a JSONObject, and onSuccess passes it to handleResponse. Each path
 * dismisses the activity's loading dialog. On code 0 it broadcasts message 1010, replaces the
 * activity's userInfo with the parsed profile, stores it through userManager and finishes.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import org.json.JSONException;
import org.json.JSONObject;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.net.AuthenticatedAsyncTask;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.UserProfile;

class InnerWordsCallback extends AuthenticatedAsyncTask {
  final InnerWordsActivity.SaveListener owner;

  InnerWordsCallback(InnerWordsActivity.SaveListener owner) {
    this.owner = owner;
  }

  public JSONObject parseJson(String json) throws JSONException {
    return new JSONObject(json);
  }

  @Override
  public void onError(ErrorCodeException e) {
    owner.activity.loadingDialog.dismiss();
  }

  @Override
  public void onSuccess(Object object) {
    handleResponse((JSONObject) object);
  }

  public void handleResponse(JSONObject result) {
    // optInt returns 0 when "code" is absent, so a response without a code is handled as a
    // success.
    int code = result.optInt("code");
    if (code == 0) {
      owner.activity.loadingDialog.dismiss();
      MessageDispatcher.sendEmpty(1010);
      owner.activity.userInfo = UserProfile.parse(result);
      owner.activity.userManager.setUserInfo(owner.activity.userInfo);
      owner.activity.finish();
    } else if (code == -233) {
      owner.activity.loadingDialog.dismiss();
      ToastUtils.showToastOnce(owner.activity, "存在敏感词，请重新输入");
    } else {
      owner.activity.loadingDialog.dismiss();
      ToastUtils.showToastOnce(owner.activity, "服务器异常，请稍后重试");
    }
  }

  @Override
  public Object parse(Object object) throws JSONException {
    return parseJson((String) object);
  }

}
