package com.normelor.colourmedia.shopping;

import android.hardware.SensorManager;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.wheel.view.WheelScrollListener;
import com.normelor.colourmedia.wheel.view.WheelView;

/**
 * When the last of the three spinning wheels stops, the prize of their items is awarded and the
 * screen listens for the next shake.
 */
class WheelScrollHandler implements WheelScrollListener {

	final ShopShakeActivity activity;

	WheelScrollHandler(ShopShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (!activity.isSpinning || --activity.pendingResult > 0) {
			return;
		}
		activity.isSpinning = false;
		activity.awardPrize(((WheelView) activity.findViewById(R.id.wheel_one)).getCurrentItem(),
				((WheelView) activity.findViewById(R.id.wheel_two)).getCurrentItem(),
				((WheelView) activity.findViewById(R.id.wheel_three)).getCurrentItem());
		activity.sensorManager.registerListener(activity, activity.accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
	}
}
