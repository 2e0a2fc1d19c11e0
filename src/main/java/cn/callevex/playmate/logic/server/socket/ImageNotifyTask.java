/*
 * Downloads a card's icon through Glide at 160 by 160 and decodes it into a bitmap. It then shows
 * a simple notification with the card's title and subtitle, using the current time in seconds as
 * its id. A failed download, a failed decode or any exception shows nothing.
 */
package cn.callevex.playmate.logic.server.socket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;

import java.io.File;

import cn.callevex.playmate.logic.NotificationHelper;
import cn.callevex.playmate.model.message.CardMessage;

class ImageNotifyTask implements Runnable{
	final SocketService service;
	final CardMessage info;
	final Intent intent;
	
	ImageNotifyTask(SocketService service,CardMessage info,Intent intent){
		this.service = service;
		this.info = info;
		this.intent = intent;
	}
	
	@Override
	public void run() {
		Bitmap avatar = null;
		try {
			// get() blocks the calling thread until the file is ready, so this must not run on the
			// main thread.
			File file = Glide.with(this.service).load(
					info.iconUrl).downloadOnly(160, 160).get();
			if (file != null) {
				avatar = BitmapFactory.decodeFile(file
						.getAbsolutePath());
			}
			if(avatar == null) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		
		// show notification
		NotificationHelper.showSimpleNotification(
				service, intent,
				(int) (System.currentTimeMillis() / 1000), avatar,
				info.title,info.subTitle);
	}
}
