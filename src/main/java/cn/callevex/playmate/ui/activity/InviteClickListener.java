/*
 * Click listener for the profile page's completion button. It sends
 * UserActions.requestModifyProfile for the page's uid and hands the clicked view to an
 * InviteCallback.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.logic.UserActions;

class InviteClickListener implements View.OnClickListener {

    final UserHomePageActivity activity;

    InviteClickListener(UserHomePageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserActions
                .requestModifyProfile(activity.asActivity(), activity.uid, new InviteCallback(this, view));
    }
}
