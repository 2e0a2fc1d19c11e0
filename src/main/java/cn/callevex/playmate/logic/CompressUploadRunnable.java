/*
 * Wraps one compress-and-upload call so PortraitUploader can queue it on its own handler thread;
 * run only forwards the stored path and listener.
 */
package cn.callevex.playmate.logic;

import cn.callevex.playmate.model.Photo2;
import cn.callevex.playmate.callback.ResultListener;

import java.util.List;

class CompressUploadRunnable implements Runnable {
	final PortraitUploader uploader;
	final String path;
	final ResultListener<List<Photo2>> callback;

	CompressUploadRunnable(PortraitUploader uploader,
			String path, ResultListener<List<Photo2>> callback) {
		this.uploader = uploader;
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Runs on the upload HandlerThread, so compression and the file read happen off the thread
		// that posted this runnable.
		uploader.compressAndUploadPhoto(path, callback);
	}
}
