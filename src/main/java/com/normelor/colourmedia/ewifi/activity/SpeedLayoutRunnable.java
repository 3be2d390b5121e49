/*
 * Stores the flux layout's width and height only while they are still zero, then moves the needle
 * to the value given at construction.
 */
package com.normelor.colourmedia.ewifi.activity;

class SpeedLayoutRunnable implements Runnable {
	private final long timeMillis;
	final SpeedActivity activity;
	
	SpeedLayoutRunnable(SpeedActivity a,long time) {
		activity = a;
		timeMillis = time;
	}

	@Override
	public void run() {
		if (activity.imageWidth == 0) {
			activity.imageWidth = activity.fluxLayout.getWidth();
		}
		if (activity.imageHeight == 0) {
			activity.imageHeight = activity.fluxLayout.getHeight();
		}
		activity.updateNeedle( timeMillis);
	}
}
