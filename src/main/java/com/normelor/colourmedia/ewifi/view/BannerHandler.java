package com.normelor.colourmedia.ewifi.view;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner one page on at each auto-scroll tick.
 */
class BannerHandler extends Handler {
	final BannerView bannerView;

	BannerHandler(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void handleMessage(Message msg) {
		bannerView.viewPager.setCurrentItem(bannerView.viewPager.getCurrentItem() + 1);
	}
}
