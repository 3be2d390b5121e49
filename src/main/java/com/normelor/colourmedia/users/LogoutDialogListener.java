/*
 * Logout confirmation handler: when the net_isLogin preference is true it shows a loading dialog
 * and logs out remotely; otherwise it clears local user data and exits directly.
 */
package com.normelor.colourmedia.users;

import android.content.DialogInterface;

import com.normelor.colourmedia.ewifi.utils.PrefsUtils;

class LogoutDialogListener implements DialogInterface.OnClickListener {
	
	final UserInfoActivity activity;

	LogoutDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (PrefsUtils.getBoolean2(activity.context, "net_isLogin", false)) {
			activity.loadingDialog.showLoading("正在退出…", false);
			activity.logoutRemote();
		} else {
			activity.clearUserAndExit();
		}
	}

}
