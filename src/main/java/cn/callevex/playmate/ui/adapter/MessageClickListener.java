/*
 * Handles a tap on a rank row's message area. It blocks messaging one's own account with a toast;
 * otherwise it opens MessageDetailActivity.start2 with the full user record.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.model.LikedUserList;
import cn.callevex.playmate.ui.activity.message.MessageDetailActivity;

class MessageClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser user;

    MessageClickListener(RankAdapter adapter, LikedUserList.LikedUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The comparison is by string: the long uid is turned into text with String.valueOf to
        // match the stored account id.
        if (AccountManager.getUserId(adapter.context).equals(String.valueOf(user.uid))) {
            ToastUtils.showToastOnce(adapter.context, "请不要自言自语...");
            return;
        }
        MessageDetailActivity.start2(adapter.context, user);
    }
}
