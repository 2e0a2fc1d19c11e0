/*
 * Handles a tap on a rank row's hello area. If the row belongs to the signed-in account, it shows
 * a toast and stops. Otherwise it calls UserActions.requestDetail for the row's uid, then shows a
 * second toast only when AccountManager reports a logged-in account.
 */
package cn.callevex.playmate.ui.adapter;

import android.view.View;

import cn.a.a.b.b.storage.AccountManager;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.logic.UserActions;
import cn.callevex.playmate.model.LikedUserList;

class ChatClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final LikedUserList.LikedUser user;

    ChatClickListener(RankAdapter adapter, LikedUserList.LikedUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // AccountManager hands back the account id as a String, so the long uid is converted with
        // String.valueOf before the equals check.
        if (AccountManager.getUserId(adapter.context).equals(String.valueOf(user.uid))) {
            ToastUtils.showToastOnce(adapter.context, "请不要自言自语...");
            return;
        }
        // The null third argument means no result callback is passed, so nothing here reacts to
        // the request's outcome.
        UserActions.requestDetail(adapter.context, user.uid + "", null);
        boolean loggedIn = AccountManager.isLoggedIn(adapter.context);
        if (loggedIn) {
            ToastUtils.showToastOnce(adapter.context, "HI过了");
        }
    }
}
