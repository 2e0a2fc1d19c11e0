/*
 * Turns the chat-state code for the current partner into the detail activity's blocked and
 * neverChatted flags.
 */
package cn.callevex.playmate.ui.activity.message;

import cn.callevex.playmate.callback.ResultListener;

// Result code 3 means blocked, 1 means never chatted
class MessageBlockStateCallback implements ResultListener<Integer> {
    final MessageDetailActivity activity;
    MessageBlockStateCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer object) {
        // Any code other than 3 or 1, such as 0, sets both flags false.
        activity.blocked = object.intValue() == 3;
        activity.neverChatted = object.intValue() == 1;

    }

    @Override
    public void onFailure() {
        // A failed lookup is treated as not blocked and not a first chat.
        activity.blocked = false;
        activity.neverChatted = false;
    }
}
