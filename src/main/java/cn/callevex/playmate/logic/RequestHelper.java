/*
 * Starts status queries about other users and hands each reply to a task that parses it for the
 * caller's ResultListener. Block status goes to BlockStatusTask, many uids to UidStatusTask, a
 * single uid to VerifyStatusTask and content existence to ContentExistTask. Every request goes
 * through the util RequestHelper's get.
 */
package cn.callevex.playmate.logic;

import android.content.Context;

import cn.a.a.b.b.storage.AccountManager;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.model.conversation.MessageFlags;
import cn.callevex.playmate.callback.ResultListener;

import java.util.ArrayList;

public class RequestHelper {

	/**
	 * query block status of a fuid
	 * 
	 * @param context
	 */
	public static void queryPhoneStatus(Context context, String fuid, ResultListener listener) {
		// When the user is not logged in, no request is made and the listener is never called.
		if(AccountManager.isLoggedIn(context)){
		cn.callevex.playmate.util.RequestHelper.get(context, ApiUrls.getBlackListUrl(fuid),
				new BlockStatusTask(listener));
		}
	}
	

	/**
	 * query statuses of uids
	 * 
	 * @param context
	 */
	public static void queryUidStatuses(Context context, ArrayList<MessageFlags> flags,
			ResultListener listener) {
		// A null list sends nothing. uids is filled in the same order as flags, so UidStatusTask
		// can match reply entries to flags by index.
		if (flags != null) {
			String[] uids = new String[flags.size()];
			for (int i = 0; i < uids.length; i++) {
				uids[i] = flags.get(i).person;
			}
			cn.callevex.playmate.util.RequestHelper.get(context, ApiUrls.getListAuthUrl(uids),
					new UidStatusTask(uids, flags, listener));
		}
	}

	

	/**
	 * query status of a single uid
	 * 
	 * @param context
	 */
	public static void queryIdStatus(Context context, String uid1, ResultListener listener) {
		// Unlike the block and content queries, this one is sent without a login check.
		cn.callevex.playmate.util.RequestHelper.get(context, ApiUrls.getListAuthUrl(new String[] { uid1 }),
				new VerifyStatusTask(listener));
	}

	/**
	 * query if content exists. uid
	 * 
	 * @param context
	 */
	public static void queryContentExists(Context context, String uid, ResultListener listener) {
		if (AccountManager.isLoggedIn(context))
			cn.callevex.playmate.util.RequestHelper.get(context,
					ApiUrls.getUserLikeUrlByFuid(uid), new ContentExistTask(listener));
	}

}
