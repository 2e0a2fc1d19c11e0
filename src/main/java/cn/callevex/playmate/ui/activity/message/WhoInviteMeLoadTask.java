/*
 * Reads the activity's thread messages from the database on the thread that runs it. It then
 * appends them to invitations on the UI thread and asks for a view refresh.
 */
package cn.callevex.playmate.ui.activity.message;

import java.util.ArrayList;

import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.model.conversation.Conversations;

class WhoInviteMeLoadTask implements Runnable {
    final WhoInviteMeActivity activity;
    WhoInviteMeLoadTask(WhoInviteMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        final ArrayList<Conversations.Message2> messages = MessageDBManager.getInstance().getMessages(activity.threadId, true);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A null result still triggers the refresh and leaves the list unchanged.
                if (messages != null) {
                    activity.invitations.addAll(messages);
                }
                activity.refreshView();
            }
        });
    }
}
