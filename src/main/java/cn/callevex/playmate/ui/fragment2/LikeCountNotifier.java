/*
 * Logs the count that LikeCountLoader stored in uploadIndex and shows it on the like item.
 */
package cn.callevex.playmate.ui.fragment2;

import cn.callevex.playmate.util.LogUtils;

class LikeCountNotifier implements Runnable {
    final LikeCountLoader loader;
    LikeCountNotifier(LikeCountLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        LogUtils.logErrorWithTag("jh", "mLikeCount" + loader.fragment.uploadIndex);
        // If the like item does not exist yet, only the log line is written and the count stays
        // unshown.
        if (loader.fragment.likeItem != null) {
            loader.fragment.likeItem.setCount(loader.fragment.uploadIndex);
        }
    }
}
