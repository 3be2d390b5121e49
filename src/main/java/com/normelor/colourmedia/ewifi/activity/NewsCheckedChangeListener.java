/*
 * Keeps the news pager and the scrolling tab strip in step with the checked tab.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class NewsCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final NewsActivity activity;

    NewsCheckedChangeListener(NewsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup arg0, int arg1) {

		// arg1 serves as a child index, so only a value that names an existing child moves
		// anything.
		if (activity.navGroup.getChildAt(arg1) != null) {
			activity.viewPager.setCurrentItem(arg1);

			if (activity.navGroup.getChildCount() >= 3) {
				// Scrolls so the checked tab lines up with the third tab's start: lefts
				// 0,100,200,300,400 and tab 4 give 400-200=200, while tabs 0 and 1 give -200.
				activity.navScroll.smoothScrollTo(
						(arg1 > 1 ? ((RadioButton) activity.navGroup
								.getChildAt(arg1)).getLeft() : 0)
								- ((RadioButton) activity.navGroup
										.getChildAt(2)).getLeft(), 0);
			}
		}

	}
}
