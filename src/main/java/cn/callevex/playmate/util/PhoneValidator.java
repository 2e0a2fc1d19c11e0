/*
 * Checks phone numbers, ID card numbers, nicknames and passwords. verifyPhoneNumber pre-checks the
 * format locally, then asks the server and reports through a ValidationCallback via
 * ValidationResponseHandler. The other checks run locally with regexes or a weighted length.
 */
package cn.callevex.playmate.util;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import cn.callevex.playmate.config.ApiUrls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {

	public interface ValidationCallback {
		public void onValid();

		public void onInvalid();
		
		public void onError();
	}

	public static void verifyPhoneNumber(final Context context, String phoneNumber, final ValidationCallback callback) {
		if(!TextUtils.isEmpty(phoneNumber) && PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			RequestHelper.get(context, ApiUrls.getValidPhoneFormatUrl(context, phoneNumber), new ValidationResponseHandler(callback));
		} else {
			// A local format failure calls onInvalid synchronously, and no request is made.
			callback.onInvalid();
		}
	}

	private static boolean matchesRegex(String expr, String str) {
		Pattern pattern = Pattern.compile(expr);
		Matcher matcher = pattern.matcher(str);

		return matcher.matches();
	}

	public static boolean isValidIdCard(String cardId) {
		// Accepts a nonzero digit, then 13 to 16 digits, then one letter or digit: 15 to 18
		// characters in all.
		return matchesRegex("[1-9]\\d{13,16}[a-zA-Z0-9]{1}", cardId);
	}

	public static boolean isValidNickname(String nickname) {
		return getCharLength(nickname) <= 8 && (getCharLength(nickname) > 0);
	}

	public static boolean isValidPassword(String pwd) {
		return matchesRegex("[0-9A-Za-z]{6,20}", pwd);
	}

	public static boolean isValidPhoneNumber(String phone) {
		return !TextUtils.isEmpty(phone) && PhoneNumberUtils.isGlobalPhoneNumber(phone) && phone.startsWith("1") && phone.length() == 11;
	}

	/**
	 * ASCII chars count 1 and all others count 2, so "ab中" counts 4 and null counts 0.
	 * isValidNickname accepts 1 to 8 of these units, so up to four CJK characters.
	 */
	public static int getCharLength(String origin) {
		int length = 0;
		if(origin != null) {
			char[] chars = origin.toCharArray();
			for(int i = 0; i < chars.length; i++) {
				length++;
				if(!isAsciiChar(chars[i])) {
					length++;
				}
			}
		}
		return length;
	}

	private static boolean isAsciiChar(char ch) {
		return ch / 128 == 0;
	}
}
