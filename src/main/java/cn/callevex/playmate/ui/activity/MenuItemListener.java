/*
 * Routes a choice in the more-actions menu to the activity: index 0 runs handleBlock, index 1 runs
 * openClaims, and any other index does nothing.
 */
package cn.callevex.playmate.ui.activity;

import cn.callevex.playmate.ui.widget.ActionMenuDialog;

class MenuItemListener implements ActionMenuDialog.OnMenuItemSelectedListener{

    final UserHomePageActivity activity;

    MenuItemListener(UserHomePageActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected(int i, String s) {
        switch (i){
            case 0:{
                activity.handleBlock();
            }break;
            case 1:{
                activity.openClaims();
            }break;
            default:
                break;
        }

        // The selection is always reported as handled.
        return true;
    }
}
