/*
 * Handles the check-in bar. A logged-in user always goes to the check-in screen with the current
 * flag and count, and a logged-out user goes to login. Each tap is logged as an earn_click event.
 * Unlike the outer button, this bar never sends a check-in request itself.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Intent;
import android.view.View;

import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.UserSignActivity;
import com.umeng.analytics.MobclickAgent;

class SignButtonListener implements View.OnClickListener {
	final EarnFragment fragment;

	SignButtonListener(EarnFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (this.fragment.isLoggedIn) {
			Intent i = new Intent(this.fragment.context, UserSignActivity.class);
			i.putExtra("ischeck", this.fragment.year);
			i.putExtra("times", this.fragment.signTimes);
			this.fragment.startActivity(i);
		} else {
			Intent i = new Intent(this.fragment.context, UserLoginActivity.class);
			i.addFlags(268435456);
			this.fragment.context.startActivity(i);
		}
		MobclickAgent.onEvent(this.fragment.context, "earn_click", "签到条");
	}
}
