package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.widget.Toast;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;

/**
 * 积分认证任务，检查是否登录
 *
 */
class CreditCheckTask implements Runnable {
	final MainWifiFragment fragment;
	
	CreditCheckTask(MainWifiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 检测是否登录
		if (UserManager.getInstance().isUserLogin(
				fragment.context)
				&& UserManager.getInstance().isLoggedIn(fragment.context)) {
			// A logged-in user without gold gets the no-credit dialog and IDLE, with no stage
			// marked and auto auth off, so IDLE does not start it again. With gold, the credit
			// stage is marked 1 and wifi auth starts.
			if (!UserManager.getInstance().isGoldUser(
					fragment.context)) {
				
				fragment.showNoCreditDialog();
				fragment.autoAuthEnabled = false;
				fragment.setWifiState(MainWifiFragment.WifiState.IDLE);
			} else {
				fragment.setAuthStageText(
						MainWifiFragment.AuthStage.CREDIT, 1);
				fragment.startWifiAuth();
			}
		} else {
			// 设置认证信息的文本
			fragment.setAuthStageText(MainWifiFragment.AuthStage.CREDIT, 2);
			// As in LoginCheckTask, AUTHFAIL is set first and then IDLE, so the run ends in IDLE
			// after login opens.
			fragment.setWifiState(MainWifiFragment.WifiState.AUTHFAIL);

			Intent i = new Intent(fragment.context,
					UserLoginActivity.class);
			fragment.startActivity(i);
			Toast.makeText(fragment.context, R.string.error_login_first,
					Toast.LENGTH_LONG).show();
			fragment.setWifiState(MainWifiFragment.WifiState.IDLE);
		}
		
	}
	
}
