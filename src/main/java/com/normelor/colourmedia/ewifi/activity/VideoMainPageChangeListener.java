/*
 * Mirrors pager swipes back onto the nav bar by clicking the radio button at the selected index;
 * the scroll callbacks do nothing.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/** 页面切换事件，驱动导航查询切换 */
class VideoMainPageChangeListener implements ViewPager.OnPageChangeListener {

	final VideoMainActivity activity;

	/**
	 * 
	 * @param activity
	 *            the VideoMainActivity
	 */
	VideoMainPageChangeListener(VideoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Pages with no matching tab are skipped; performClick checks the button, which can fire
		// the group's checked-change listener.
		if (activity.navRadioGroup != null && activity.navRadioGroup.getChildCount() > index) {
			((RadioButton) activity.navRadioGroup.getChildAt(index)).performClick();
		}
	}
}
