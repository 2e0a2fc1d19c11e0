/*
 * Handles taps on UserHomePageActivity's gallery and picks the action by the position argument: 0
 * opens the photo viewer, 1 sends an album invite and 2 opens the user's album. Other positions do
 * nothing. For positions 0 and 2, a viewer who is not logged in is sent to LoginViewActivity
 * instead, while position 1 has no login check.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.ui.activity.account.LoginViewActivity;
import cn.callevex.playmate.ui.activity.photo.DisplayImageActivity;
import cn.callevex.playmate.ui.activity.photo.MyPhotoAlbumActivity;
import cn.callevex.playmate.ui.homepage.GalleryAdapter;
import cn.callevex.playmate.util.LogUtils;
import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ActivityNavigator;

class ItemClickListener implements GalleryAdapter.OnItemClickListener {
    final UserHomePageActivity activity;

    ItemClickListener(UserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(GalleryAdapter.PhotoHolder holder, int position, View itemView) {
        switch (position) {
            case 0:
                if (!AccountManager.isLoggedIn(activity)) {
                    ActivityNavigator.navigate(activity, LoginViewActivity.class, null);
                    break;
                }
                // The viewer starts at holder.getAdapterPosition(), which is read apart from the
                // switch's position argument, and also gets the profile's uid and nickname.
                DisplayImageActivity.startWithList(activity, holder.getAdapterPosition(), activity.user.uid, activity.user.nickname, 20);
                break;
            case 1:
                // The button is disabled before the request so it cannot be sent twice;
                // AlbumInviteCallback re-enables it on failure.
                holder.uploadButton.setEnabled(false);
                holder.uploadButton.setBackgroundResource(R.drawable.btn_upload_already);
                // asActivity() supplies the Activity the request needs. The callback keeps holder
                // so that a failure can re-enable this button.
                UserActions.requestAlbum(activity.asActivity(), activity.uid, new AlbumInviteCallback(this, holder));
                break;
            case 2:
                if (!AccountManager.isLoggedIn(activity)) {
                    ActivityNavigator.navigate(activity, LoginViewActivity.class, null);
                    break;
                }
                // Any exception from starting the album is logged under the ql tag and swallowed,
                // so the tap then has no visible effect.
                try {
                    MyPhotoAlbumActivity.start(activity, Long.valueOf(activity.uid), activity.user.nickname);
                    LogUtils.logErrorWithTag("ql","the nick name is " + activity.user.nickname);
                } catch (Exception e){
                    LogUtils.logErrorWithTag("ql",e.toString());
                }
                break;
        }
    }
}
