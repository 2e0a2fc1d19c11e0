/*
 * Shows short toasts but suppresses repeats of the same message, keyed by string resource id or by
 * text. The last-shown times are kept in a static map shared by both overloads.
 */
package cn.a.a.telephony;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ToastUtils {
	
	private static Map<String, Long> lastShownTimes = new HashMap<String, Long>();

	/**
	 * 2.5秒内只显示一次同样的快速消息
	 */
	public static void showToastOnce(Context context, int stringId) {
		// The resource id becomes a string key so both overloads can share one map.
		final String key = String.valueOf(stringId);
		Long lastShownTime = lastShownTimes.get(key);

		// Example: a message shown at 1000 ms is skipped when repeated at 3000 ms (2000 ms later)
		// but shown at 3500 ms. A skipped call leaves the stored time unchanged, so the window
		// counts from the last toast actually shown.
		if ((lastShownTime == null) 
				|| ((System.currentTimeMillis() - lastShownTime) >= 2500)) {
			
			lastShownTimes.put(key, System.currentTimeMillis());
			Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void showToastOnce(Context context, String text) {
		final String key = text;
		Long lastShownTime = lastShownTimes.get(key);

		// Same throttle as the resource-id overload, keyed by the text itself.
		if ((lastShownTime == null) 
				|| ((System.currentTimeMillis() - lastShownTime) >= 2500)) {
			
			lastShownTimes.put(key, System.currentTimeMillis());
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
