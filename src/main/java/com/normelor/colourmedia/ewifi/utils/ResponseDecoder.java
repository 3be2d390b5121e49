package com.normelor.colourmedia.ewifi.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResponseDecoder {

	/**
	 * Turns \\uXXXX escapes of a reply back into characters; other text is kept.
	 */
	public static String decode(String response) {
		Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(response);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
