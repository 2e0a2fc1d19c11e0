/*
 * Handles the confirm click: it ends UserinfoEmailActivity with RESULT_OK and returns the current
 * input text to the caller under the extra key "UserinfoEmailActivity".
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class EmailConfirmListener implements View.OnClickListener{

    final UserinfoEmailActivity activity;

    EmailConfirmListener(UserinfoEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        // The text is read when the button is clicked, so an empty field still returns an empty
        // string with RESULT_OK.
        mIntent.putExtra("UserinfoEmailActivity", activity.input.getText().toString());
        activity.setResult(Activity.RESULT_OK, mIntent);
        activity.finish();
    }
}
