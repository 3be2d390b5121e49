// Stand-in for the push SDK's API (com.ixintui.pushsdk). Each command answers at once with the result broadcast
// the app's push receiver listens for (action com.ixintui.action.RESULT, code 0); register answers with a stand-in token.
package com.ixintui.pushsdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class PushSdkApi {

	public static void register(Context context, int appKey, String channel, String version) {
		sendResult(context, "register", "standin-push-token");
	}

	public static void addTags(Context context, ArrayList<Short> tags) {
		sendResult(context, "add_tag", tags.toString());
	}

	private static void sendResult(Context context, String command, String addition) {
		Intent intent = new Intent("com.ixintui.action.RESULT");
		intent.setPackage(context.getPackageName());
		intent.putExtra("com.ixintui.COMMAND", command);
		intent.putExtra("com.ixintui.CODE", 0);
		intent.putExtra("com.ixintui.ADDITION", addition);
		context.sendBroadcast(intent);
	}
}
