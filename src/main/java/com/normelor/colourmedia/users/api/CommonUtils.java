/*
 * Static string helpers: a hex MD5 digest, today's date as localized text, and a charset
 * re-decode.
 */
package com.normelor.colourmedia.users.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.Date;

public class CommonUtils {

	/**
	 * A non-null input gives 32 lowercase hex digits from its default-charset bytes; byte -1 masks
	 * to 255 and becomes "ff", and byte 10 becomes "0a". If MD5 is unavailable the result is
	 * empty.
	 */
	public static String md5(String string) {
		if (string == null) {
			return null;
		}

		StringBuilder hexStringBuilder = new StringBuilder();

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(string.getBytes());

			byte[] bs = digest.digest();
			for (int i = 0; i < bs.length; i++) {
				int temp = bs[i] & 0xff; // byte带符号

				// 不足两位时补0
				if (temp < 16) {
					hexStringBuilder.append(0);
				}

				String hexString = Integer.toHexString(temp);
				hexStringBuilder.append(hexString);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		String result = hexStringBuilder.toString();

		return result;
	}

	public static String currentDate() {
		Date date = new Date();
		// FULL style formatted in the default locale.
		DateFormat format = DateFormat.getDateInstance(DateFormat.FULL);
		String today = format.format(date);
		return today;
	}

	public static String toUtf8(String utf8String) {
		String result = "";
		if (utf8String == null) {
			return result;
		}

		try {
			// Turns text whose UTF-8 bytes were decoded as ISO-8859-1 back into proper characters;
			// a null input or a failure gives "".
			result = new String(utf8String.getBytes("ISO8859_1"), "UTF-8");
		} catch (Exception e) {

		}

		return result;
	}
}
