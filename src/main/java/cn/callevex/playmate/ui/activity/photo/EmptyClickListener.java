/*
 * Click listener that does nothing; DisplayImageActivity attaches it to the gift button.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    EmptyClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
