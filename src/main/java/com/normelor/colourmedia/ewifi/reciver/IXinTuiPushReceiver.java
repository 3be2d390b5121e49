/*
 * Handles three kinds of push SDK broadcasts, all gated by a stored preference switch. Result
 * intents log the command outcome, keep the first registration token, and after a registration tag
 * the device with channel and city numbers. Message intents parse a JSON payload, then show a
 * notification, store the message as unread and record an analytics event. Click intents are only
 * logged.
 */
package com.normelor.colourmedia.ewifi.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.normelor.colourmedia.storage.PushMessageDb;
import com.normelor.colourmedia.ewifi.activity.PushMsgDetailActivity;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.NotificationHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.ixintui.pushsdk.PushSdkApi;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IXinTuiPushReceiver extends BroadcastReceiver {

	static final String LOG_TAG = "ixintui_demo";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The switch defaults to on, so pushes are handled until the "recommendUrl" preference is
		// set to false; when it is false every action is dropped, including registration results.
		boolean pushswitch = PrefsUtils.getBoolean2(context, "recommendUrl", true);
		if (!pushswitch) {
			return;
		}
		if (action.equals("com.ixintui.action.RESULT")) {
			String command = intent.getStringExtra("com.ixintui.COMMAND");
			int code = intent.getIntExtra("com.ixintui.CODE", 0);
			if (code != 0) {
				Log.d(LOG_TAG, "command is: " + command + " result error: " + intent.getStringExtra("com.ixintui.ERROR"));

			} else {
				Log.d(LOG_TAG, "command is: " + command + "  result OK");

			}
			// get addition
			String extra = intent.getStringExtra("com.ixintui.ADDITION");
			String curpush_token = PrefsUtils.getString2(context, "push_token", null);
			PrefsUtils.getString2(context, "user_name", null);
			Log.d(LOG_TAG, "extra: " + extra);
			// The token is saved only while none is stored yet, so a later registration never
			// overwrites the first one; an empty or "[]" extra is not treated as a token.
			if ("register".equals(command) && (TextUtils.isEmpty(curpush_token)) && !TextUtils.isEmpty(extra) && !"[]".equals(extra)) {
				PrefsUtils.putString(context, "push_token", extra);

			}
			if ("register".equals(command)) {
				Log.d(LOG_TAG, command + " success!");
				if (extra != null && !TextUtils.isEmpty(extra) && !"[]".equals(extra)) {
					ArrayList<Short> list = null;
					try {
						list = new ArrayList<Short>();
						int sourceId = AppUtils.getChannelId(context);// 渠道标签：2 + 渠道号
						// Tags are built by string concatenation then parsed as a short: channel
						// 15 gives "215". A channel of 40000 gives "240000", which is beyond the
						// short range and throws.
						list.add(Short.parseShort(2 + "" + sourceId));
						int cur_city = PrefsUtils.getInt2(context, "location_city", 0);
						if (cur_city != 0) {
							// 城市标签：1 + 城市编号
							list.add(Short.parseShort(1 + "" + cur_city));
						}
						// A NumberFormatException from either tag skips this call, so no tag is
						// sent. For example, a valid channel tag with an out-of-range city is not
						// sent on its own.
						PushSdkApi.addTags(context, list);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					Log.d(LOG_TAG, "add tag: " + list.size());
					Log.d(LOG_TAG, "result extra: " + extra);
				}
			}
			if ("add_tag".equals(command)) {
				Log.d(LOG_TAG, "add  tag success!");
				Log.d(LOG_TAG, "   notification msg received :  " + intent.getStringExtra("com.ixintui.MESSAGE"));

			}
			writeLog(context, "result:" + "command is: " + command + " result code: " + code + " extra:" + extra + " error:" + intent.getStringExtra("com.ixintui.ERROR"), true);

		} else if (action.equals("com.ixintui.action.MESSAGE")) {
			// 收到消息
			String msg = intent.getStringExtra("com.ixintui.MESSAGE");
			String extra = intent.getStringExtra("com.ixintui.ADDITION");
			Log.d(LOG_TAG, "message received, msg is: " + msg + "extra: " + extra);
			try {
				JSONObject jsonObject = new JSONObject(msg);
				String message = jsonObject.optString("msg");
				String title = jsonObject.optString("title");
				String msgbody = jsonObject.optString("msgurl");
				String statetitle = jsonObject.optString("statetitle");
				String msgtype = jsonObject.optString("type");
				// The payload time is in seconds and becomes milliseconds: "60" gives 60000. A
				// missing or non-numeric time throws here, so the catch skips the notification but
				// the log is still written.
				long msgtime = Long.parseLong(jsonObject.optString("time")) * 1000l;
				Log.d(LOG_TAG, msgbody + " -----" + title);
				// 类型为 "0" 且没有链接的消息直接忽略，也不写日志
				if ("0".equals(msgtype) && TextUtils.isEmpty(msgbody)) {
					return;
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("title", title);
				map.put("name", statetitle);
				map.put("content", message);
				map.put("url", msgbody);
				map.put("date", String.valueOf(msgtime));
				map.put("msgClick", "msgClick");
				Class<?> cls = PushMsgDetailActivity.class;
				// A non-numeric type throws here and goes to the catch. Only types below 5 produce
				// a notification, a database row and an analytics event; higher types are just
				// logged.
				int notifyType = Integer.parseInt(msgtype);
				if (notifyType < 5) {
					// All pushed messages share notification id 1001 under the "msgpush" tag, and
					// the map travels with it to the detail screen.
					NotificationHelper.showNotificationWithTag(context, map, title, message, cls, 1001, "msgpush");
					// 消息类型同时作为 type 保存
					new PushMessageDb(context).insertMessage(title, message, msgtype, msgtype, msgtime, PushMessageDb.STATE_UNREAD, statetitle, msgbody);
					MobclickAgent.onEventEnd(context, "msg_arrived", title);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			writeLog(context, "message received, msg is: " + msg + "extra: " + extra, true);

		} else if (action.equals("com.ixintui.action.notification.CLICK")) {
			// 点击通知栏
			String msg = intent.getStringExtra("com.ixintui.MESSAGE");
			Log.d(LOG_TAG, "   notification click received, msg is: " + msg);
			writeLog(context, "notification click received, msg is: " + msg, false);
		}
	}

	private void writeLog(Context context, String logContent, boolean persistent) {
		LogStore.appendLog(context, logContent);
	}

	/**
	 * Splits on commas and keeps each item that parses as a short other than -1: "1,x,-1,7" gives
	 * [1, 7].
	 */
	private ArrayList<Short> parseShortList(String intArrayString) {
		String[] items = intArrayString.split(",");
		ArrayList<Short> intList = new ArrayList<Short>();
		for (int i = 0; i < items.length; i++) {
			short item = -1;
			try {
				item = Short.parseShort(items[i]);
			} catch (NumberFormatException e) {
			}
			if (item != -1) {
				intList.add(item);
			}
		}
		return intList;

	}

}
