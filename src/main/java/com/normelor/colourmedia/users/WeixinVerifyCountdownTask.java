/*
 * Each tick lowers WeixinCheckActivity's shared countdown by one, then posts message 10 so the
 * handler reads the already lowered value.
 */
package com.normelor.colourmedia.users;

import java.util.TimerTask;

/**      
 * 微信绑定页面的倒计时Task      
 * @ClassName: WeixinVerifyCountdownTask 
 *       
 */
class WeixinVerifyCountdownTask extends TimerTask {

	private final WeixinCheckActivity activity;

	WeixinVerifyCountdownTask(WeixinCheckActivity activity) {
		this.activity = activity;
	}

	/**
	 * 计时线程中不更新界面，通过Handler通知界面更新
	 */
	@Override
	public void run() {
		activity.countdown--; // 减一
		activity.handler.sendEmptyMessage(10);
	}
}
