/*
 * Pages a fixed list of views in a loop. getCount returns Integer.MAX_VALUE, and instantiateItem
 * maps any position onto the list by remainder, so swiping keeps going past the last view. Each
 * page object is the View itself, which isViewFromObject relies on, and no paging state is saved
 * or restored.
 */
package com.normelor.colourmedia.ewifi.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public ViewPagerAdapter(ArrayList<View> views) {
		super();
		this.views = views;
	}

	/**
	 * A near-unlimited count means the pager does not reach an end in normal use.
	 */
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	/**
	 * instantiateItem returns the view it added, so an identity check matches a page to its view.
	 */
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	/**
	 * 销毁position位置的界面对象
	 * */
	public void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView).removeView((View) paramObject);
	}

	public void finishUpdate(View paramView) {
		// 当页面的切换动画运行结束一般会回调本方法
	}

	/**
	 * 初始化position位置的界面
	 * */
	public Object instantiateItem(View paramView, int paramInt) {
		// A position at or past the list size wraps around the list. With 3 views, position 5 shows
		// view 2.
		if (paramInt >= this.views.size()) {
			paramInt = paramInt % this.views.size();
		}
		((ViewPager) paramView).addView(this.views.get(paramInt));
		return this.views.get(paramInt);
	}

	public void startUpdate(View paramView) {
		// 当页面的切换动画开始运行一般会回调本方法
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is persisted, and restoreState ignores what it is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
