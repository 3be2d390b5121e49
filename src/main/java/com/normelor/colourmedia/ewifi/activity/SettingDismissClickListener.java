/*
 * Cancel button of the clear-cache dialog in settings; it closes the dialog and changes nothing
 * else.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.DialogInterface;

/** 取消清除本地缓存对话框点击事件 */
class SettingDismissClickListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	/**
	 * 
	 * @param activity
	 *            the SettingActivity
	 */
	SettingDismissClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
