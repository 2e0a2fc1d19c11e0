/*
 * Right title button handler for approval type 3: packs the activity's current phoneNumber with
 * SettingAlterPnActivity.buildArgs and opens that screen through ActivityNavigator, without asking
 * for a result.
 */
package cn.callevex.playmate.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.mine.settings.SettingAlterPnActivity;

class ChangePhoneClickListener implements View.OnClickListener {


    final ApprovalActivity activity;

    ChangePhoneClickListener(ApprovalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle params = SettingAlterPnActivity.buildArgs(activity.phoneNumber);
        ActivityNavigator.start(activity, SettingAlterPnActivity.class, params);
    }

}
