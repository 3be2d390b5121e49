/*
 * Whichever dialog button is pressed, opens UserLoginActivity, then finishes the registration
 * screen and dismisses the dialog.
 */
package com.normelor.colourmedia.users;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框的点击事件监听器，跳转到登录界面
 * 
 * @ClassName: LoginRedirectDialogListener
 * 
 */
class LoginRedirectDialogListener implements DialogInterface.OnClickListener {

	private final UserRegisterActivity activity;

	LoginRedirectDialogListener(UserRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 跳到登陆界面
		Intent intent = new Intent(activity, UserLoginActivity.class);
		// Passes the registration screen's flag on unchanged so the login screen receives the same
		// value.
		intent.putExtra("flag", activity.flag);
		activity.startActivity(intent);
		activity.finish();
		dialog.dismiss();
	}
}
