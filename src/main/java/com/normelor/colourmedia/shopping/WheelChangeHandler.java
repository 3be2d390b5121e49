package com.normelor.colourmedia.shopping;

import com.normelor.colourmedia.wheel.view.WheelChangedListener;
import com.normelor.colourmedia.wheel.view.WheelView;

/**
 * Item changes while the wheels spin. The prize is read only once all three have stopped
 * (WheelScrollHandler), so nothing is done here.
 */
class WheelChangeHandler implements WheelChangedListener {

	final ShopShakeActivity activity;

	WheelChangeHandler(ShopShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
}
