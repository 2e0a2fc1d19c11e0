/*
 * Registered by MessageFragment for event 1005. Each such event only updates the notice view and
 * redraws every row, ignoring the arguments.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.server.MessageDispatcher;

class MessageNoticeListener extends MessageDispatcher.MessageAdapter {
    final MessageFragment fragment;
    MessageNoticeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(int ev, int arg1, int arg2, Object data) {
        fragment.refresh();
    }
}
