package cn.callevex.playmate.logic;

import android.content.Context;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;

/**
 * Called by LoginCallback when the server marks the logged-in account as system-blocked
 * (account_status 1): the session is cleared and the user is told why.
 */
public class AccountHandler {

    public static void onAccountActive(Context context) {
        AccountManager.initModules(context);
        ToastUtils.showToastOnce(context, context.getString(R.string.playmate_sys_block_login));
    }
}
