/*
 * Finishes an avatar upload. On success it takes the first returned photo's bigUrl as the head
 * URL, resets headImgStatus to 0 and saves the profile in MatchCache. It then shows a once-only
 * toast saying the upload succeeded and awaits review, closes the dialog and sends event 2002.
 */
package cn.callevex.playmate.ui.fragment2;

import android.widget.Toast;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.model.Photo2;

import java.util.List;

class AvatarUploadCallback implements  ResultListener {
    final UserCenterFragment fragment;
    AvatarUploadCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        // progressDialog must exist before the upload starts, since both outcomes dismiss it.
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "服务器异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    public void onSuccess(Object result) {
        @SuppressWarnings("unchecked")
        List<Photo2> list = (List<Photo2>) result;
        fragment.userInfo.headUrl = list.get(0).bigUrl;
        fragment.userInfo.headImgStatus = 0;
        MatchCache.getInstance(fragment.getActivity()).setUserInfo(fragment.userInfo);
        ToastUtils.showToastOnce(fragment.getContext(), "上传成功，我们会尽快审核你的头像");
        fragment.progressDialog.dismiss();
        // RecommendFragment listens for 2002 through RefreshEventCallback.
        MessageDispatcher.sendEmpty(2002);
    }
}
