package com.normelor.colourmedia.wheel.view;

/**
 * Told when a wheel starts scrolling and when it has stopped.
 */
public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
