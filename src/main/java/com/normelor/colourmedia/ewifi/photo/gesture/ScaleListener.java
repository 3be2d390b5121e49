package com.normelor.colourmedia.ewifi.photo.gesture;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of the scale-aware detector on to its OnGestureListener.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final VersionedGestureDetector detector;

	ScaleListener(VersionedGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
