/*
 * Maps the bind switch to actions on BindWeixinActivity. Switching on calls openWeixinCheck when
 * isBind is already true, otherwise authorizeWeixin. Switching off calls unbindWeixin. The
 * listener also fires when code calls setChecked, so setting the switch programmatically triggers
 * the same calls.
 */
package com.normelor.colourmedia.users;

import android.widget.CompoundButton;

/**
 * 微信绑定的开关按钮Listener
 * 
 * @ClassName: WeixinBindCheckListener
 * 
 */
class WeixinBindCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final BindWeixinActivity activity;

	WeixinBindCheckListener(BindWeixinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 微信登录绑定或者解绑；

		if (isChecked) {
			if (activity.isBind) {
				activity.openWeixinCheck();
			} else {
				activity.authorizeWeixin();
			}
		} else {
			// 微信取消绑定；
			activity.unbindWeixin();
		}
	};
}
