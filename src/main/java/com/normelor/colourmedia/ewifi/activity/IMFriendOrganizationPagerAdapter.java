/*
 * Serves a list of prebuilt views as ViewPager pages for the friend list screen, adding a page's
 * view when it is instantiated and removing it when it is destroyed.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class IMFriendOrganizationPagerAdapter extends PagerAdapter {

	final IMFriendOrganizationActivity activity;
	private final ArrayList pages;

	/**
	 * 
	 * @param activity
	 *            the IMFriendOrganizationActivity
	 * @param pages
	 *            all the pages
	 */
	IMFriendOrganizationPagerAdapter(IMFriendOrganizationActivity activity,
			ArrayList pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its view, so an identity check is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		// Only the list reference is stored, so the page count is the list's size at the time of
		// the call.
		return pages.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		// The view is returned as its own key, which keeps isViewFromObject consistent.
		return pages.get(position);
	}
}
