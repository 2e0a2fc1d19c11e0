package cn.callevex.playmate.ui.widget;

import android.view.View;

/**
 * Dismisses the menu when the cancel item is clicked.
 */
class MenuCancelClickListener implements View.OnClickListener {

    final ActionMenuDialog menu;

    MenuCancelClickListener(ActionMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses. The selection listener is never called for it.
        menu.dismiss();
    }
}
