/*
 * Launcher-level helpers that share only the last-click timestamp: a tap debouncer, a feedback
 * opener that attaches user name and city as contact details, a home-screen shortcut check and
 * creator, and a loader that turns a resource array into Drawables.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.normelor.colourmedia.users.api.UserManager;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LauncherUtils {
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	public static final String DESKTOP_ACTIVITY_CLASS = "com.normelor.colourmedia.onekeynet.DesktopActivity";
	private static long lastClickTime;

	/**
	 * A call within 800 ms of the last accepted call is a repeat and leaves lastClickTime
	 * unchanged. With a call accepted at 0, a call at 500 returns true, and one at 900 returns
	 * false and becomes the new reference. If the clock moved backwards, countTime is not above 0,
	 * so the call counts as accepted.
	 */
	public static boolean isRapidRepeat() {
		long nowTime = System.currentTimeMillis();
		long countTime = nowTime - lastClickTime;
		boolean result = countTime > 0 && countTime < 800 ? true : false;
		if (!result) {
			lastClickTime = nowTime;
		}
		return result;
	}

	public static void openFeedback(Context context) {
		try {
			FeedbackAgent agent = new FeedbackAgent(context);
			Map<String, String> map = new HashMap<String, String>();
			String phone = UserManager.getInstance().getUserName(context);
			int locationCity = UserManager.getInstance().getLocationCity(
					context);
			CityDatabase db = new CityDatabase(context);
			String city = db.getCityNameById(locationCity);
			map.put("phone", phone);
			map.put("city", city);
			UserInfo info = new UserInfo();
			info.setContact(map);
			agent.setUserInfo(info);
			agent.startFeedbackActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasDesktopShortcut(Context context) {
		boolean isHasShortcut = false;

		String url = "content://com.android.launcher2.settings/favorites?notify=true";
		Uri uri = Uri.parse(url);
		// Matches by title against the trimmed wifi_one_key_net string, the same resource
		// addDesktopShortcut uses for the shortcut name.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "title", "iconResource" }, "title=?",
				new String[] { context.getString(R.string.wifi_one_key_net)
						.trim() }, null);
		if ((cursor != null) && (cursor.getCount() > 0))
			isHasShortcut = true;
		if (cursor != null)
			cursor.close();

		return isHasShortcut;
	}

	public static void addDesktopShortcut(Activity activity,
			String activityClassName) {
		activity.getIntent().getAction();

		Intent shortcutIntent1 = new Intent();
		shortcutIntent1.setComponent(new ComponentName(
				activity.getPackageName(), activityClassName));
		// NEW_TASK lets the launcher start the activity outside an existing task, and
		// EXCLUDE_FROM_RECENTS keeps the launch out of the recent-apps list.
		int flag = Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS;
		shortcutIntent1.setFlags(flag);

		Intent shortcutIntent = new Intent();
		Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource
				.fromContext(activity, R.drawable.desktop_icon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				iconResource);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent1);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				activity.getString(R.string.wifi_one_key_net));

		shortcutIntent.setAction(ACTION_INSTALL_SHORTCUT);
		shortcutIntent.putExtra("duplicate", false);
		activity.sendBroadcast(shortcutIntent);
	}

	public static Drawable[] obtainDrawables(Context context, int resId) {
		TypedArray arr = context.getResources().obtainTypedArray(resId);
		Drawable[] drawables = new Drawable[arr.length()];
		for (int i = 0; i < arr.length(); i++) {
			drawables[i] = arr.getDrawable(i);
		}
		// Recycled only after every Drawable has been read, since a TypedArray must not be used
		// once recycled.
		arr.recycle();
		return drawables;
	}
}
