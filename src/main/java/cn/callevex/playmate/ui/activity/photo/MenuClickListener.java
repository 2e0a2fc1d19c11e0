/*
 * Title bar click listener that opens DisplayImageActivity's action menu through showMenu.
 */
package cn.callevex.playmate.ui.activity.photo;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final DisplayImageActivity activity;

    MenuClickListener(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showMenu();
    }
}
