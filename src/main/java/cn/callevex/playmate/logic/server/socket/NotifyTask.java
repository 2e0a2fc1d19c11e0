/*
 * Looks up the thread's peer user in the message database and, if they have an avatar, downloads
 * it through Glide at 160 by 160. It then shows a message notification whose id is the thread id
 * cast to int, so later messages in the same thread reuse that id. A missing user, a missing
 * avatar or a failed download only leaves the bitmap null; the notification still appears.
 */
package cn.callevex.playmate.logic.server.socket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;

import java.io.File;

import cn.callevex.playmate.logic.NotificationHelper;
import cn.callevex.playmate.logic.message.MessageDBManager;
import cn.callevex.playmate.model.conversation.Conversations.Message2;
import cn.callevex.playmate.model.conversation.Conversations.SpecialThread;
import cn.callevex.playmate.util.LogUtils;

class NotifyTask implements Runnable{
	final SocketService service;
	final SpecialThread item;
	final Intent intent;
	final Message2 message;
	final CharSequence body;
	
	NotifyTask(SocketService service,SpecialThread item,Intent intent,
			Message2 message,CharSequence body){
		this.service = service;
		this.item = item;
		this.intent = intent;
		this.message = message;
		this.body = body;
	}

	@Override
	public void run() {
		SpecialThread user = MessageDBManager
				.getInstance().getUser(item.id2);
		// download avatar
		Bitmap avatar = null;
		if (user!=null && user.hasAvatar()) {
			try {
				// get() blocks until the download finishes, so this task must run off the main
				// thread.
				File file = Glide.with(this.service)
						.load(user.getAvatar()).downloadOnly(160, 160).get();
				if (file != null) {
					avatar = BitmapFactory.decodeFile(file
							.getAbsolutePath());
				}
			} catch (Exception e) {
				// The failure is logged at info level only, and the notification is still shown
				// without a picture.
				LogUtils.logInfo(e.getMessage());
			}
		}
		// show notification
		NotificationHelper.showNotification(
				service, intent,
				(int) message.threadId, avatar,
				item.getDisplayName(), body,
				item.getDisplayName() + ":"
						+ message.body);
		LogUtils.logErrorWithTag("sam.lee", "Notification: "
				+ message.id + " Body: " + message.body);
	}
}
