package com.normelor.colourmedia.ewifi.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses the auto-scroll while a finger is on the banner and resumes it on release. The touch is
 * not consumed, so the pager still swipes.
 */
class BannerTouchListener implements View.OnTouchListener {
	final BannerView bannerView;

	BannerTouchListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bannerView.stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			bannerView.startAutoScroll();
			break;
		}
		return false;
	}
}
