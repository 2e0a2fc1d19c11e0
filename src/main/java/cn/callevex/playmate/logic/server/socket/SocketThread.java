/*
 * Lazily creates and starts one background HandlerThread named socket. Runnables posted through
 * post and postDelayed go to its looper through a Handler created on first use, so they run one at
 * a time on that thread.
 */
package cn.callevex.playmate.logic.server.socket;

import android.os.Handler;
import android.os.HandlerThread;

public class SocketThread extends HandlerThread {
	private static SocketThread instance = null;
	private Handler handler;

	public SocketThread(String name) {
		super(name);
	}

	public static SocketThread getInstance() {
		if (null == instance) {
			instance = new SocketThread("socket");
			instance.start();
		}
		return instance;
	}

	public void post(Runnable runnable) {
		if(null == handler) {
			// The Handler is bound to the shared instance's looper, not to this object's own;
			// getLooper waits until the started thread has its looper ready.
			handler = new Handler(instance.getLooper());
		}
		handler.post(runnable);
	}
	
	public void postDelayed(Runnable runnable, long uptimeMillis) {
		if(null == handler) {
			handler = new Handler(instance.getLooper());
		}
		handler.postDelayed(runnable, uptimeMillis);
	}
}
