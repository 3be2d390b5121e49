/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the superclass,
 * prints its stack trace and reports no interception, so that event goes on to the child views.
 */
package com.normelor.colourmedia.ewifi.photo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class SafeViewPager extends ViewPager {

	public SafeViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isIntercept = false;
		try {
			isIntercept = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return isIntercept;
	}
}
