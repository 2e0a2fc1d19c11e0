/*
 * Finishes the save of the chosen character tags on CharacterActivity and picks the next step by
 * the activity's type. The loading dialog is dismissed on both outcomes.
 */
package cn.callevex.playmate.ui.activity;

import android.app.Activity;
import android.content.Intent;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.ui.activity.account.SetupPhotoActivity;
import cn.a.a.telephony.ToastUtils;

class CharacterSaveCallback implements ResultListener {
    final CharacterActivity activity;

    CharacterSaveCallback(CharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        // On failure the activity stays open and its lists are not touched, so the user can submit
        // again.
        activity.loadingDialog.dismiss();
        ToastUtils.showToastOnce(activity, "服务器异常，请稍后重试！");
    }

    @Override
    public void onSuccess(Object t) {
        activity.loadingDialog.dismiss();

        // Type 0 moves on to SetupPhotoActivity, types 1 and 2 return selectedTags under
        // result_data with RESULT_OK, and type 3 clears MatchCache. Any other type only dismisses
        // the dialog and leaves the activity open.
        if (activity.type == 0) {
            Intent intent = new Intent(activity, SetupPhotoActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.type == 2 || activity.type == 1) {
            // hand the selected tags back to the caller
            MessageDispatcher.sendEmpty(1010);
            Intent data = new Intent();
            data.putStringArrayListExtra("result_data", activity.selectedTags);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (activity.type == 3) {
            MatchCache.getInstance(activity).clearCache();
            activity.finish();
        }
    }
}
