/*
 * Single lazily created HandlerThread named "m_db", started on first getInstance; postTask queues
 * runnables on its looper so they run one at a time in posting order.
 */
package cn.callevex.playmate.logic.server.chat;

import android.os.Handler;
import android.os.HandlerThread;

public class DbThread extends HandlerThread {

	private static DbThread instance = null;
	private Handler handler;

	public DbThread(String name) {
		super(name);
	}
	
	public static DbThread getInstance() {
		if(instance == null) {
			instance = new DbThread("m_db");
			instance.start();
		}
		
		return instance;
	}
	
	public void postTask(Runnable race) {
		if(handler == null) {
			// Built from the shared instance's looper on first post, so tasks go to the started
			// "m_db" thread.
			handler = new Handler(instance.getLooper());
		}
		handler.post(race);
	}

}
