package com.normelor.colourmedia.ewifi.view;

import java.util.TimerTask;

/**
 * Timer tick of the banner; the page change itself runs on the main thread in BannerHandler.
 */
class AutoScrollTask extends TimerTask {
	final BannerView bannerView;

	AutoScrollTask(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void run() {
		bannerView.handler.sendEmptyMessage(0);
	}
}
