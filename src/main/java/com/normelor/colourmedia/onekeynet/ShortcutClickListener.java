/*
 * When the status bubble is tapped, logs an analytics event, opens a screen chosen by the popup's
 * current NetState and closes the popup. NOUSER opens UserLoginActivity. Every other state,
 * including null, opens UpdateMainActivity, with "page" set to 2 for AUTHED, 1 for NOCREDIT, 0 for
 * DISABLED and no extra otherwise.
 */
package com.normelor.colourmedia.onekeynet;

import android.content.Intent;
import android.view.View;

import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.umeng.analytics.MobclickAgent;

class ShortcutClickListener implements View.OnClickListener {
	ShortcutClickListener(DesktopActivity activity) {this.activity = activity;}

	final DesktopActivity activity;

	public void onClick(View v) {
		MobclickAgent.onEvent(this.activity.context, "desktop_click", "提示点击") ;
		Intent intent = new Intent();
		if (this.activity.state == DesktopActivity.NetState.NOUSER) {
			intent.setClass(this.activity.context, UserLoginActivity.class);
		} else {
			intent.setClass(this.activity.context, UpdateMainActivity.class);
			if (this.activity.state == DesktopActivity.NetState.AUTHED) {
				intent.putExtra("page", 2);
			} else {
				if (this.activity.state == DesktopActivity.NetState.NOCREDIT) {
					intent.putExtra("page", 1);
				} else {
					if (this.activity.state == DesktopActivity.NetState.DISABLED)
						intent.putExtra("page", 0);
				}
			}
		}
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
