/*
 * Confirm button of the clear-cache dialog in settings; it reports the file count and size text
 * that SettingActivity computed beforehand.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

/** 清除本地缓存对话框点击事件 */
class SettingClearCacheClickListener implements
		DialogInterface.OnClickListener {

	final SettingActivity activity;

	/**
	 * 
	 * @param activity
	 *            the SettingActivity
	 */
	SettingClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing needs both a nonzero file count and a non-empty size text; otherwise nothing is
		// cleared and the no-cache toast is shown.
		if (activity.cacheSize != 0 && !TextUtils.isEmpty(activity.cacheTotal)) {
			activity.cacheHelper.clearCache();
			Toast.makeText(activity, "本地缓存清除成功,清除文件" + activity.cacheSize + "个，大小" + activity.cacheTotal,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "本地还没有缓存", Toast.LENGTH_SHORT).show();
		}
	}
}
