/*
 * Opens the approval screen from the user center, with a mode chosen by whether the phone is
 * already verified.
 */
package cn.callevex.playmate.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.mine.ApprovalActivity;

class ApprovalClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    ApprovalClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // phoneAuthed is read at click time, as set by ApprovalStatusCallback. The mode is 1 when
        // it is false and 3 when it is true, and both branches pass the user's phone.
        if (!fragment.phoneAuthed) {
            Bundle arguments = ApprovalActivity.buildArguments(1, fragment.userInfo.phone);
            ActivityNavigator.startActivity(fragment.getActivity(), ApprovalActivity.class, arguments);
        } else {
            Bundle arguments = ApprovalActivity.buildArguments(3, fragment.userInfo.phone);
            ActivityNavigator.startActivity(fragment.getActivity(), ApprovalActivity.class, arguments);
        }
    }
}
