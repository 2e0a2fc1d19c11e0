/*
 * Timer task that opens CompleteUserInfoActivity when the profile held in the given MatchCache is
 * marked newUser; it reads that profile when it runs, not when it is scheduled.
 */
package cn.callevex.playmate.logic;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.ui.activity.account.CompleteUserInfoActivity;

import java.util.TimerTask;

class CompleteInfoTask extends TimerTask {
    final MatchCache cache;

    CompleteInfoTask(MatchCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        if (cache.userInfo != null && cache.userInfo.newUser) {
            ActivityNavigator.startActivity(MatchCache.appContext, CompleteUserInfoActivity.class, null);
        }
    }
}
