/*
 * Skip button on AddsActivity: it sets clicked before jumping to the main screen, so CountdownTick
 * does not jump again when the countdown ends.
 */
package cn.callevex.playmate.ui.activity;

import android.view.View;

class SkipAdClickListener implements View.OnClickListener {
    final AddsActivity activity;

    SkipAdClickListener(AddsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clicked = true;
        activity.jumpToMain(null);
    }
}
