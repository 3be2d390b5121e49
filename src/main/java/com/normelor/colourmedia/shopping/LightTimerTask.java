package com.normelor.colourmedia.shopping;

import java.util.TimerTask;

/**
 * 流光定时任务: each tick of the light timer is handed to the screen's handler as a message whose
 * what is the timer type.
 */
class LightTimerTask extends TimerTask {

	final ShopShakeActivity activity;
	private final int timerType;

	LightTimerTask(ShopShakeActivity activity, int timerType) {
		this.activity = activity;
		this.timerType = timerType;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(timerType);
	}
}
