package com.normelor.colourmedia.ewifi.utils;

import java.text.DecimalFormat;

public class FormatUtils {

	/**
	 * A speed in MB/s with two decimals, e.g. 2.00.
	 */
	public static String formatSpeed(float speed) {
		return new DecimalFormat("0.00").format(speed);
	}
}
