/*
 * Confirm button handler on CharacterActivity: it logs the tap under the jh tag, then calls the
 * activity's submitSelection.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

import cn.callevex.playmate.util.LogUtils;

class ConfirmClickListener implements View.OnClickListener {
    final CharacterActivity activity;

    ConfirmClickListener(CharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtils.logErrorWithTag("jh", "点击确定");
        activity.submitSelection();
    }
}
