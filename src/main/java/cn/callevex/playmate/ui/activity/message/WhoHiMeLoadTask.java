/*
 * Loads a thread's messages from the database and wraps each in MessageFlags. The list is then
 * handed to the UI thread, where it is appended to the activity's items before the screen
 * refreshes and fetches users.
 */
package cn.callevex.playmate.ui.activity.message;

import java.util.ArrayList;

import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.model.conversation.MessageFlags;

class WhoHiMeLoadTask implements Runnable {
    final WhoHiMeActivity activity;
    WhoHiMeLoadTask(WhoHiMeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ArrayList<Conversations.Message2> messages = MessageDBManager.getInstance().getMessages(activity.threadId, true);
        // Built before the UI post, so a null result still posts an empty list and the refresh and
        // user fetch still run.
        final ArrayList<MessageFlags> loaded = new ArrayList<MessageFlags>();
        if (messages != null) {
            for (Conversations.Message2 message : messages) {
                loaded.add(new MessageFlags(message));
            }
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.items.addAll(loaded);
                activity.refreshUi();
                // fetchUsers runs after items are filled, so it sees the loaded entries.
                activity.fetchUsers();
            }
        });
    }
}
