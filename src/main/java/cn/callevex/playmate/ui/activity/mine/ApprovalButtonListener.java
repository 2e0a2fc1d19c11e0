/*
 * Click handler for the approval screen's action button: type 0 opens the real-name input screen
 * and every other type opens the phone binding settings screen, both for a result under request
 * code 5, which ApprovalActivity.onActivityResult checks.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import cn.callevex.playmate.ui.activity.mine.settings.SettingBindActivity;

class ApprovalButtonListener implements View.OnClickListener {


    final ApprovalActivity activity;

    ApprovalButtonListener(ApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.approvalType == 0) {
            Intent intent = new Intent(activity, NameApprovalInputActivity.class);
            activity.startActivityForResult(intent, 5);
        } else {
            Intent intent = new Intent(activity, SettingBindActivity.class);
            activity.startActivityForResult(intent, 5);
        }
    }

}
