/*
 * Opens the approval screen for the name check, with a mode chosen by nameAuthed at click time.
 */
package cn.callevex.playmate.ui.fragment2;

import android.os.Bundle;
import android.view.View;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.mine.ApprovalActivity;

class ApprovalStateClick implements View.OnClickListener {
    final UserCenterFragment fragment;
    ApprovalStateClick(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Mode 2 is passed once nameAuthed is true and 0 otherwise. Neither branch needs a phone,
        // so an empty string is passed.
        if (fragment.nameAuthed) {
            Bundle arguments = ApprovalActivity.buildArguments(2, "");
            ActivityNavigator.startActivity(fragment.getActivity(), ApprovalActivity.class, arguments);
        } else {
            Bundle arguments = ApprovalActivity.buildArguments(0, "");
            ActivityNavigator.startActivity(fragment.getActivity(), ApprovalActivity.class, arguments);
        }
    }
}
