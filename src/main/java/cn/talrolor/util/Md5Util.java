/*
 * Returns the lowercase hex MD5 digest of a string encoded with the platform default charset, or
 * null if MD5 is unavailable.
 */
package cn.talrolor.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	
	public static String md5Hex(String string) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(string.getBytes());
			byte[] hash = messageDigest.digest();

			StringBuffer hexString = new StringBuffer("");
			int i;

			for (i = 0; i < hash.length; i++) {
				int b = hash[i];
				// Bytes are signed, so -1 becomes 255. Values below 16 get a leading zero, so 10
				// gives "0a" and the result keeps 32 characters.
				if (b < 0) {
					b += 256;
				}
				if (b < 16) {
					hexString.append("0");
				}

				hexString.append(Integer.toHexString(b));
			}

			return hexString.toString().toLowerCase();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return null;
	}
	
}
