package cn.callevex.playmate.ui.widget;

import android.view.View;

/**
 * Reports a menu item click and dismisses the menu if the listener accepts it.
 */
class ActionMenuItemClickListener implements View.OnClickListener {

    final int index;
    final ActionMenuDialog menu;

    ActionMenuItemClickListener(ActionMenuDialog menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // With no listener, an item click does nothing and the menu stays open.
        if (menu.listener != null) {
            // The menu is dismissed only when the listener returns true.
            if (menu.listener.onItemSelected(index, menu.items[index])) {
                menu.dismiss();
            }
        }
    }

}
