/*
 * Queries ConnectivityManager for the active network and derives connection, Wi-Fi and proxy
 * checks from it. isNotUsingProxy builds on isWifiConnected, which builds on
 * getActiveNetworkInfo2.
 */
package cn.a.a.b.b.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

public class NetworkUtils {

	public static boolean isNotUsingProxy(Context context) {
		// When not on Wi-Fi (mobile data or no network), the answer stays true, so proxy settings
		// are examined only on a connected Wi-Fi network.
		boolean isNotProxyCache = true;
		if (NetworkUtils.isWifiConnected(context)) {
			final String proxyAddress = Proxy.getDefaultHost();
			final int proxyPort = Proxy.getDefaultPort();
			// A proxy counts as set only when there is both a host and a port of 0 or more. For
			// example, a host with port -1 still counts as no proxy.
			isNotProxyCache = (TextUtils.isEmpty(proxyAddress) || (proxyPort < 0));
		}
		return isNotProxyCache;
	}

	public static boolean isConnected(Context context) {
		boolean isConnected = false;
		// A null context yields false instead of reaching getSystemService.
		if (context != null) {
			NetworkInfo activeNetwork = getActiveNetworkInfo2(context);
			if (activeNetwork != null && activeNetwork.isConnected()) {
				isConnected = true;
			}
		}
		return isConnected;
	}

	public static boolean isWifiConnected(Context context) {
		boolean isWifiConnected = false;
		if (context != null) {
			NetworkInfo activeNetwork = getActiveNetworkInfo2(context);
			if (activeNetwork != null) {
				// Requires both the Wi-Fi type and a connected state, so a Wi-Fi network that is
				// still connecting gives false.
				isWifiConnected = ConnectivityManager.TYPE_WIFI == activeNetwork
						.getType() && activeNetwork.isConnected();
			}
		}
		return isWifiConnected;
	}

	/**
	 * Returns null when no network is active; both callers here check for that.
	 */
	public static NetworkInfo getActiveNetworkInfo2(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		return activeNetwork;
	}

}
