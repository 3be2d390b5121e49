/*
 * Pages a ViewPager over a fixed list of views, one page per view.
 */
package com.normelor.colourmedia.web.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;

	public ViewPagerAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity test: a page matches only when the object stored for it is that very View.
		return arg0 == arg1;
	}
}
