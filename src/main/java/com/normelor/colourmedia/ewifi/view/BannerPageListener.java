package com.normelor.colourmedia.ewifi.view;

import android.support.v4.view.ViewPager;

/**
 * Marks the dot and shows the title of the ad on the selected page.
 */
class BannerPageListener extends ViewPager.SimpleOnPageChangeListener {
	final BannerView bannerView;

	BannerPageListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onPageSelected(int position) {
		bannerView.setDicator(position % bannerView.advertises.size());
	}
}
