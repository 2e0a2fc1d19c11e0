package cn.callevex.playmate.ui.widget;

import android.view.View;

/**
 * Reports a menu item click and dismisses the menu if the listener accepts it.
 */
class MenuItemClickListener2 implements View.OnClickListener {

    final int index;
    final ActionMenuDialog menu;

    MenuItemClickListener2(ActionMenuDialog menu, int index) {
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
