/*
 * Maps the rows of the message detail action menu to actions: row 0 toggles blocking, row 1
 * reports the user, and other positions do nothing.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.callevex.playmate.ui.widget.ActionMenuDialog;

class MessageDetailMenuListener implements ActionMenuDialog.OnMenuItemSelectedListener {
    final MessageDetailActivity activity;

    MessageDetailMenuListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected(int position, String title) {
        switch (position) {
            case 0:
                activity.toggleBlock();
                break;
            case 1:
                activity.reportUser();
                break;
        }
        // Returns true for every position, including unhandled ones.
        return true;
    }
}
