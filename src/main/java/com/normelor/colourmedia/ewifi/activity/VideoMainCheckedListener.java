/*
 * Keeps the video pager and the scrolling nav bar in step with the checked radio button, using
 * checkedId as a child index.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/** 导航栏切换事件，驱动页面切换，两种事件处理，其中setCheck会触发onCheck */
class VideoMainCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final VideoMainActivity activity;

	/**
	 * 
	 * @param activity
	 *            the VideoMainActivity
	 */
	VideoMainCheckedListener(VideoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Because checkedId is used as an index, ids outside 0 to childCount-1 return null here
		// and do nothing.
		if (activity.navRadioGroup.getChildAt(checkedId) != null) {
			activity.contentPager.setCurrentItem(checkedId);
			if (activity.navRadioGroup.getChildCount() >= 3) {
				// Tabs 0 and 1 use 0 as their left edge; from tab 2 on, the bar scrolls so the
				// chosen tab lands where tab 2 starts, for example lefts 0, 100, 200, 300 put tab
				// 3 at scroll x 100.
				final int left = (checkedId > 1) ? ((RadioButton) activity.navRadioGroup
						.getChildAt(checkedId)).getLeft() : 0;
				activity.navScrollView.smoothScrollTo(
						left - ((RadioButton) activity.navRadioGroup.getChildAt(2)).getLeft(),
						0);
			}
		}
	}
}
