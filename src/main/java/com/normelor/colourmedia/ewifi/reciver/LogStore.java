/*
 * Keeps a text log as one string under the key "log" in the private preferences file "log". Each
 * append adds the entry and a dashed separator line and commits synchronously. The string keeps
 * growing until clearLog empties the whole file, and getLog returns "" when nothing is stored.
 */
package com.normelor.colourmedia.ewifi.reciver;

import android.content.Context;
import android.content.SharedPreferences;

public class LogStore {

	public static void appendLog(Context context, String logContent) {
		SharedPreferences sp = context.getSharedPreferences("log", Context.MODE_PRIVATE);
		String cur = sp.getString("log", "");
		sp.edit().putString("log", cur + logContent + "\n----------------\n").commit();
	}

	public static void clearLog(Context context) {
		SharedPreferences sp = context.getSharedPreferences("log", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	public static String getLog(Context context) {
		SharedPreferences sp = context.getSharedPreferences("log", Context.MODE_PRIVATE);
		return sp.getString("log", "");
	}
}
