/*
 * Saves a message's image into AppConfig.picturesDir. Glide downloads the item's thumbnail at
 * original size, the file is copied to a name built from the message date, and a toast reports the
 * full path. Every outcome clears the presenter's loading flag: file already present, copy done,
 * or any exception. The Glide get() call blocks until the download finishes.
 */
package cn.callevex.playmate.ui.interact.list;

import cn.callevex.playmate.config.AppConfig;
import cn.callevex.playmate.model.conversation.Conversations;
import cn.callevex.playmate.util.FileUtils;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class SaveImageTask
	implements Runnable {
	final MessageDetailAdapter presenter;
	final Conversations.Message2 item;

	SaveImageTask(MessageDetailAdapter presenter, Conversations.Message2 item) {
		this.presenter = presenter;
		this.item = item;
	}

	@Override
	public void run() {
		try {
			// download the image file at its original size
			File source = Glide.with(this.presenter.inflater.getContext()).load(this.item.getThumbnail()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
			// The name depends only on item.date. For example, a date of 1500000000000 gives
			// PlayMate_Saved_1500000000000.jpeg, so saving the same message twice finds the file
			// and only shows the path.
			File target = new File(AppConfig.picturesDir, "PlayMate_Saved_" + this.item.date + ".jpeg");
			if (target.exists()) {
				ToastUtils.show("已保存至:" + target.getAbsolutePath());
				this.presenter.loading = false;
			} else {
				// The downloaded cache file is copied, not moved, into the pictures directory.
				FileUtils.copyStream(new FileInputStream(source), new FileOutputStream(target));
				ToastUtils.show("已保存至:" + target.getAbsolutePath());
				this.presenter.loading = false;
			}
		} catch (Exception e) {
			// A failure is only logged. The user sees no toast.
			LogUtils.logError(e.getMessage(), new Object[0]);
			this.presenter.loading = false;
		}

	}
}
