/*
 * Handles the outer check-in button. A logged-out user is sent to login. A logged-in user whose
 * year flag is 1, which is set from the server's ischeck value or after a successful check-in,
 * sees the check-in screen with the current count. Otherwise the button is disabled and a check-in
 * request is sent. Every tap is logged.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;

import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.UserSignActivity;
import com.umeng.analytics.MobclickAgent;

class ExternalSignClickListener implements View.OnClickListener {
	final EarnFragment fragment;

	ExternalSignClickListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.isLoggedIn) {
			if (this.fragment.year == 1) {
				Intent i = new Intent(this.fragment.context, UserSignActivity.class);
				i.putExtra("ischeck", this.fragment.year);
				i.putExtra("times", this.fragment.signTimes);
				this.fragment.startActivity(i);
			} else {
				// Disabling before the request blocks repeat taps while it is in flight;
				// SignResultListener and SignErrorListener enable the button again.
				this.fragment.signButton.setEnabled(false);
				this.fragment.doCheckin();
			}
		} else {
			Intent i = new Intent(this.fragment.context, UserLoginActivity.class);
			// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
			i.addFlags(268435456);
			this.fragment.context.startActivity(i);
		}
		MobclickAgent.onEvent(this.fragment.context, "earn_click", "外部签到按钮");
	}
}
