/*
 * Applies a loaded profile: it hides the user info loading view, stores the UserProfile, attaches
 * listeners on rootView and redraws the user info. Listeners are attached only after userInfo is
 * set, since click handlers such as PhotoAlbumClick read it. Failure changes nothing.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.model.UserProfile;

class UserInfoCallback  implements  ResultListener {
    final UserCenterFragment fragment;
    UserInfoCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        fragment.userInfoView.hide();
        fragment.userInfo = (UserProfile) result;
        fragment.initListeners(fragment.rootView);
        fragment.refreshUserInfo();
    }

    @Override
    public void onFailure() {
    }
}
