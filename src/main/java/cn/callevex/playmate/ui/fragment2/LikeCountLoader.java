/*
 * Reads the unread message count from MessageDBManager into the fragment's uploadIndex, then posts
 * LikeCountNotifier through postToUi to display it.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.logic.message.MessageDBManager;

class LikeCountLoader implements Runnable {
    final UserCenterFragment fragment;
    LikeCountLoader(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The count is kept on the fragment rather than passed along, so the notifier reads it
        // from there.
        fragment.uploadIndex = MessageDBManager.getInstance().getUnreadMessageCount();
        fragment.postToUi(new LikeCountNotifier(this));
    }
}
