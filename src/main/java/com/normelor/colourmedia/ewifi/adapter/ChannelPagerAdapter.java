package com.normelor.colourmedia.ewifi.adapter;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pages of fragments. The constructor installs itself on the pager and listens to its page
 * changes; a selected page is passed on to the PageListener set with setPageListener.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	private PageListener pageListener;

	public ChannelPagerAdapter(FragmentManager fm, ViewPager viewPager, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				if (pageListener != null) {
					pageListener.onExtraPageSelected(i);
				}
			}
		});
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/** Each fragment its own id, so a new adapter over new fragments does not reattach the old ones. */
	@Override
	public long getItemId(int position) {
		return fragments.get(position).hashCode();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	/** Told of each selected page; subclasses add what the screen does. */
	public class PageListener {
		public void onExtraPageSelected(int i) {
		}
	}
}
