/*
 * Relays pager page changes: the activity's callback, when set, is told the new page, then the tab
 * at that index is clicked so the strip follows the swipe.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsActivity activity;

    NewsPageChangeListener(NewsActivity activity) {
        this.activity = activity;
    }
    
	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int arg0) {
		
		if(activity.callback!=null)
			activity.callback.onPageSelected(arg0);
		
		
		
		 if(activity.navGroup!=null && activity.navGroup.getChildCount()>arg0) {
			RadioButton button = (RadioButton) activity.navGroup.getChildAt(arg0);
			// performClick checks the tab, which fires the group's checked-change listener.
			button.performClick();
		}
	}

}
