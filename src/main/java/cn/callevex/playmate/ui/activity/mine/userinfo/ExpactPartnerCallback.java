/*
 * Handles the result of ExpactPartnerActivity's submit. Both outcomes first dismiss the activity's
 * loading dialog. A failure then shows a server-error toast, and a success picks the next step
 * from activity.type.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.app.Activity;
import android.content.Intent;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.account.SetupPhotoActivity;

class ExpactPartnerCallback implements ResultListener {
  final ExpactPartnerActivity activity;

  ExpactPartnerCallback(ExpactPartnerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure() {
    activity.loadingDialog.dismiss();
    ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试！");
  }

  @Override
  public void onSuccess(Object object) {
    activity.loadingDialog.dismiss();
    // Type 0 opens photo setup and closes this screen. Types 1 and 2 broadcast message 1010 and
    // return selectedTags with RESULT_OK. Type 3 clears the MatchCache and closes. Any other type
    // only dismisses the dialog and leaves the screen open.
    if (activity.type == 0) {
      Intent intent = new Intent(activity, SetupPhotoActivity.class);
      activity.startActivity(intent);
      activity.finish();
    } else if (activity.type == 2 || activity.type == 1) {
      MessageDispatcher.sendEmpty(1010);
      Intent intent = new Intent();
      intent.putStringArrayListExtra("result_data", activity.selectedTags);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    } else if (activity.type == 3) {
      MatchCache.getInstance(activity).clearCache();
      activity.finish();
    }
  }
}
