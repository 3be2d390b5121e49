package com.normelor.colourmedia.wheel.view;

/**
 * Told each time the current item of a wheel changes, also while it scrolls.
 */
public interface WheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
