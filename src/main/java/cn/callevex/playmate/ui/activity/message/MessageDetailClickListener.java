/*
 * Click handler that only asks the message detail activity to show its menu.
 */
package cn.callevex.playmate.ui.activity.message;

import android.view.View;

class MessageDetailClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;
    MessageDetailClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}
