package com.normelor.colourmedia.shopping;

import android.os.Handler;
import android.os.Message;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * 灯光效果: each LIGHT_THROUGH tick lights the next lamp of the marquee until lightCount lamps are
 * lit; then the timer stops, the next round lights the other colour, and the three wheels spin,
 * each a little longer than the one before. WheelScrollHandler awards the prize when all three
 * have stopped.
 */
class ShakeHandler extends Handler {
	private static final int LIGHT_THROUGH = 1;

	final ShopShakeActivity activity;
	/** The next lamp of the marquee; the walk goes on where the last shake left it. */
	private int lightIndex = 0;

	ShakeHandler(ShopShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != LIGHT_THROUGH || activity.isSpinning) {
			return;
		}
		if (activity.lightCount > 0) {
			activity.setLightBackground(activity.lightIds[lightIndex]);
			lightIndex = (lightIndex + 1) % activity.lightIds.length;
			activity.lightCount--;
			return;
		}
		activity.stopLightTimer();
		activity.lightOn = !activity.lightOn;
		activity.isSpinning = true;
		activity.pendingResult = 3;
		int items = activity.wheelImages.length;
		activity.spinFrameA = items + (int) (Math.random() * items);
		activity.spinFrameB = items * 2 + (int) (Math.random() * items);
		activity.spinFrameC = items * 3 + (int) (Math.random() * items);
		activity.scrollWheel(R.id.wheel_one, activity.spinFrameA, 2000);
		activity.scrollWheel(R.id.wheel_two, activity.spinFrameB, 2500);
		activity.scrollWheel(R.id.wheel_three, activity.spinFrameC, 3000);
	}
}
