/*
 * Runs the user-info step of the wifi auth chain. If UserManager reports the user as logged in by
 * both isUserLogin and isLoggedIn, it marks the USERINFO stage with 1 and moves on to
 * startCreditAuth. Otherwise it marks the stage with 2, sets AUTHFAIL, opens the login screen with
 * a toast, and ends in IDLE.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;

/**
 * 检查是否登录
 *
 */
class LoginCheckTask implements Runnable {
	final MainWifiFragment fragment;
	
	LoginCheckTask(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (UserManager.getInstance().isUserLogin(
				fragment.context)
				&& UserManager.getInstance().isLoggedIn(fragment.context)) {
			// 设置认证信息的文本
			fragment.setAuthStageText(MainWifiFragment.AuthStage.USERINFO, 1);
			fragment.startCreditAuth();

		} else {
			// 设置认证信息的文本
			fragment.setAuthStageText(MainWifiFragment.AuthStage.USERINFO, 2);
			fragment.setWifiState(MainWifiFragment.WifiState.AUTHFAIL);

			Intent i = new Intent(fragment.context,
					UserLoginActivity.class);
			fragment.startActivity(i);
			Toast.makeText(fragment.context, R.string.error_login_first,
					Toast.LENGTH_LONG).show();
			// The state ends as IDLE rather than AUTHFAIL once the login screen has been launched.
			fragment.setWifiState(MainWifiFragment.WifiState.IDLE);
		}
		
	}
	
}
