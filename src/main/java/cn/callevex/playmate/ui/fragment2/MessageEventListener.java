/*
 * On a new-message event, queues MessageInsertRunnable on DbThread with the event data. That task
 * looks up the thread and then posts insertMessage back through postToUi.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.server.MessageDispatcher;
import cn.callevex.playmate.logic.server.chat.DbThread;

class MessageEventListener extends MessageDispatcher.MessageAdapter {
    final MessageFragment fragment;
    MessageEventListener(MessageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onMessage(int ev, int arg1, int arg2, Object data) {
        DbThread.getInstance().postTask(new MessageInsertRunnable(this, data));
    }
}
