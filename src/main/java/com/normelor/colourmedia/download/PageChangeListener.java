/*
 * Keeps the tab radio buttons in step with the pager. When a page is selected, the RadioButton at
 * the same index in radioButtons is checked, and scroll events are ignored.
 */
package com.normelor.colourmedia.download;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final DownloadManagerActvity activity;
	
	PageChangeListener(final DownloadManagerActvity a) {
		this.activity = a;
	}
	
	@Override
	public void onPageSelected(final int position) {
		// radioButtons needs an entry for every page index, or the get below fails.
		this.activity.viewPager.setCurrentItem(position);
		((RadioButton) this.activity.radioButtons.get(position)).setChecked(true);
	}
	
	@Override
	public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
	}
	
	@Override
	public void onPageScrollStateChanged(final int arg0) {
	}
}
