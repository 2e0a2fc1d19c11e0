/*
 * Receives the avatar upload result for SetupPhotoActivity. Both outcomes close the loading
 * dialog, and failure only shows a toast. Success reloads the current user into MatchCache, reads
 * the first uploaded Photo2, shows a toast, clears the cache and finishes the screen.
 */
package cn.callevex.playmate.ui.activity.account;

import java.util.List;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.Photo2;

class SetupPhotoUploadCallback implements ResultListener{

    final SetupPhotoActivity activity;

    SetupPhotoUploadCallback(SetupPhotoActivity setupPhotoActivity){
        activity=setupPhotoActivity;
    }

    @Override
    public void onFailure() {
        activity.loadingDialog.dismiss();
        ToastUtils.showToastOnce(activity, "上传头像失败,请稍后重试！");
    }

    @Override
    public void onSuccess(Object obj) {
        activity.loadingDialog.dismiss();
        MatchCache.getInstance(activity).loadUser(AccountManager.getUserId(activity),null);

        // The result must be a List<Photo2> with at least one element; get(0) throws on an empty
        // list.
        List<Photo2> list=(List<Photo2>)obj;

        String path = list.get(0).bigUrl;
        ToastUtils.showToastOnce(activity, "头像上传成功！");
        MatchCache.getInstance(activity).clearCache();
        activity.finish();
    }
}
