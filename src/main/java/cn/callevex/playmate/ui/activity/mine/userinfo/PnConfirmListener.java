/*
 * Ends UserInfoPnActivity with the custom result code 10005 rather than RESULT_OK. It returns the
 * input text under the extra key "UserInfoPnActivity", so the caller has to check for 10005.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.content.Intent;
import android.view.View;

class PnConfirmListener implements View.OnClickListener{
    final UserInfoPnActivity activity;

    PnConfirmListener(UserInfoPnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.putExtra("UserInfoPnActivity", activity.input.getText().toString());
        activity.setResult(10005, mIntent);
        activity. finish();
    }
}
