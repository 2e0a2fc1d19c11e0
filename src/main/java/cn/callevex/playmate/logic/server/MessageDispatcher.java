/*
 * Static publish/subscribe hub that delivers int-coded messages to listeners on the main thread.
 * init must be called with the Application first; every other public method throws
 * IllegalArgumentException until then. Listeners are kept per message code in a map keyed by a
 * cookie, so each cookie holds at most one listener per code and can unregister everything at
 * once. The send methods post Message objects to the handler. Its handleMessage finds the map for
 * msg.what and calls both listener methods on each entry.
 */
package cn.callevex.playmate.logic.server;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MessageDispatcher {

	private static DispatchHandler handler;

	/**
	 * Every read and write below holds the class lock, since senders and registrants may be on
	 * different threads.
	 */
	private static SparseArray<HashMap<Object, MessageListener>> listeners = new SparseArray<HashMap<Object, MessageListener>>();

	private static class DispatchHandler extends Handler {

		private DispatchHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			HashMap<Object, MessageListener> listenerMap;
			synchronized (MessageDispatcher.class) {
				listenerMap = listeners.get(msg.what);
			}
			if (listenerMap != null) {
				Collection<MessageListener> listeners = listenerMap.values();
				if (listeners != null && !listeners.isEmpty()) {
					synchronized (MessageDispatcher.class) {
						// Iterating a copy lets a listener add or remove itself during its
						// callback without a ConcurrentModificationException, because the lock is
						// reentrant on the same thread.
						for (MessageListener listener : new ArrayList<MessageListener>(listeners)) {
							// Each listener gets onMessage and then onMessageReceived;
							// MessageAdapter supplies an empty onMessageReceived.
							listener.onMessage(msg.what, msg.arg1, msg.arg2,
									msg.obj);
							listener.onMessageReceived(msg);
						}
					}
				}
			}

		}
	}

	private MessageDispatcher() {

	}

	public static boolean removeListener(int message, Object cookie) {
		ensureInitialized();
		boolean mapIsNotEmpty = false;
		// A null cookie returns false without touching the map.
		if (cookie == null) {
			return mapIsNotEmpty;
		}
		synchronized (MessageDispatcher.class) {
			HashMap<Object, MessageListener> listenerMap = listeners
					.get(message);
			if (listenerMap != null) {
				// True only if the cookie had a listener for this code; an emptied map stays in
				// place.
				mapIsNotEmpty = listenerMap.remove(cookie) != null;
			}
		}
		return mapIsNotEmpty;
	}

	public static int removeAllListeners(Object cookie) {
		ensureInitialized();

		int ret = 0;
		synchronized (MessageDispatcher.class) {
			int count = listeners.size();
			// Counts the codes the cookie was removed from; a cookie registered for 3 codes
			// returns 3.
			for (int i = 0; i < count; i++) {
				HashMap<Object, MessageListener> listenerMap = listeners
						.valueAt(i);
				if (listenerMap != null && listenerMap.remove(cookie) != null) {
					ret++;
				}
			}
		}
		return ret;
	}

	public static void sendEmpty(int what) {
		ensureInitialized();
		handler.sendEmptyMessage(what);
	}

	public static void sendMessageWithArg(int what, int arg) {
		ensureInitialized();
		// obtainMessage draws from the shared Message pool rather than allocating.
		Message message = handler.obtainMessage(what);
		message.arg1 = arg;
		handler.sendMessage(message);
	}

	public static void sendMessageWithArgs(int what, int arg, int arg2) {
		ensureInitialized();
		Message message = handler.obtainMessage(what, arg, arg2);
		handler.sendMessage(message);
	}

	public static void sendMessageWithObject(int what, int arg, int arg2,
			Object obj) {
		ensureInitialized();
		Message message = handler.obtainMessage(what, arg, arg2, obj);
		handler.sendMessage(message);
	}

	public static void sendMessageWithData(int what, Object obj) {
		ensureInitialized();
		Message message = handler.obtainMessage(what, obj);
		handler.sendMessage(message);
	}

	public static void addListener(int message, Object cookie,
			MessageListener listener) {
		ensureInitialized();
		// A null cookie or listener is ignored. A second add with the same cookie and code
		// replaces the earlier listener.
		if (cookie == null || listener == null) {
			return;
		}
		synchronized (MessageDispatcher.class) {
			HashMap<Object, MessageListener> listenerMap = listeners
					.get(message);
			if (listenerMap == null) {
				listenerMap = new HashMap<Object, MessageDispatcher.MessageListener>();
				// SparseArray.append accepts keys in any order, falling back to put when the key
				// is not the largest.
				listeners.append(message, listenerMap);
			}
			listenerMap.put(cookie, listener);
		}
	}

	private static void ensureInitialized() {
		if (handler == null) {
			throw new IllegalArgumentException(
					"MSGHandOut main handler not init in application class");
		}
	}

	public static void init(Application application) {
		if (handler == null) {
			// Binding to the main looper runs every callback on the UI thread, whatever thread
			// sent the message. Repeated init calls are no-ops.
			handler = new DispatchHandler(application.getMainLooper());
		}

	}

	public static interface MessageListener {

		void onMessage(int what, int arg1, int arg2, Object obj);

		void onMessageReceived(Message msg);
	}

	public static abstract class MessageAdapter implements MessageListener {

		@Override
		public void onMessageReceived(Message msg) {

		}
	}

}
