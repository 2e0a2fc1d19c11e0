/*
 * Registered by MessageFragment for event 1013. It empties the conversation list and schedules a
 * full redraw, ignoring the event's arguments and data.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class MessageClearListener extends MessageDispatcher.MessageAdapter {
    final MessageFragment fragment;
    MessageClearListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(int event, int arg1, int arg2, Object data) {
        this.fragment.messages.clear();
        this.fragment.refresh();
    }
}
