/*
 * Reads the SIM subscriber id for up to two SIM slots. It first uses the hidden ServiceManager and
 * IPhoneSubInfo interfaces through reflection, then falls back to TelephonyManager when both slots
 * give nothing.
 */
package cn.a.a.telephony;

import android.content.Context;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class SubscriberIdReader {
	
	
	/**
	 * simId 1 selects the second slot's service name and any other value selects the default one.
	 * Returns null when no service is found, the id on success, and "" when reflection throws,
	 * since the catch leaves the initial value.
	 */
	private static String readSubscriberId(int simId) {
            
            String sim = "";
            if(simId == 1){
                sim = "iphonesubinfo2";
            } else {
                sim = "iphonesubinfo";
            }
			String result = "";
			try {
				Class<?> c = Class.forName("android.os.ServiceManager");
				Method get = c.getDeclaredMethod("getService", String.class);
				get.setAccessible(true);
                Object service = get.invoke(null, sim);
				// For slot 1, when "iphonesubinfo2" is not registered, "iphonesubinfo1" is tried
				// as a second name.
				if (service == null && simId == 1){
					sim = "iphonesubinfo1";
					service = get.invoke(null, sim);
				}
				if (service == null) {
					result = null;
				} else {
					Class<?> c1 = Class
							.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
					Method get1 = c1.getDeclaredMethod("asInterface",
							IBinder.class);
					get1.setAccessible(true);
					Object subInfo = get1.invoke(null, service);

					Method get2 = subInfo.getClass().getMethod("getSubscriberId");
					
					result = (String) get2.invoke(subInfo);
				}

			} catch (Exception e) {
			}
			return result;
		}


	public static String getSubscriberId(Context context) {
                
                // The order is slot 0, then slot 1, then TelephonyManager, and the first non-empty
                // value wins. The last step turns null into "", so the result is never null.
                String subscriberId = readSubscriberId(0);
                
                if (TextUtils.isEmpty(subscriberId)) {
                    subscriberId = readSubscriberId(1);
                }
                
                if (TextUtils.isEmpty(subscriberId)) {
                    subscriberId = getSubscriberIdFromTelephony(context);
                }

                return subscriberId;
	}
	private static String getSubscriberIdFromTelephony(Context context) {

		String subscriberId = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Exceptions such as a SecurityException for a missing permission are caught and give
			// "".
			subscriberId = tm.getSubscriberId();
			if (subscriberId == null) {
				subscriberId = "";
			}
		} catch (Exception e) {
			subscriberId = "";
		}
		return subscriberId;
	}

}
