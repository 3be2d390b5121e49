/*
 * Keeps a pinned section header above the city list in step with scrolling. On each scroll
 * callback it finds the section of the first visible row and updates the header text when that row
 * has changed. It also pushes the header up as the next section's first row reaches it. It depends
 * on the activity's section/position mapping, its cityItems list and titleLayout view, and it
 * keeps the last first-visible row in the activity's selectedIndex.
 */
package com.normelor.colourmedia.users;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class AddressScrollListener implements AbsListView.OnScrollListener {

	final UserAddressAcitvity activity;

	AddressScrollListener(final UserAddressAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// 得到当前显示的Section值
		int section = activity.getSectionForPosition(firstVisibleItem);
		// 得到下一个显示的Section值
		int nextSection = activity.getSectionForPosition(firstVisibleItem + 1);
		// 得到下一个显示的section位置信息
		int nextSecPosition = activity.getPositionForSection(nextSection);
		// Text and margin are reset only when the first visible row differs from the previous
		// callback's; selectedIndex is updated at the end of every call.
		if (firstVisibleItem != activity.selectedIndex) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.titleLayout.getLayoutParams();
			params.topMargin = 0;
			activity.titleLayout.setLayoutParams(params);
			// The sort letter '@' marks the hot-city section, which gets a fixed label instead of
			// a letter.
			if (activity.cityItems.get(activity.getPositionForSection(section)).getSortLetters().equals("@")) {
				activity.catalogView.setText("热门城市");
			} else {
				activity.catalogView.setText(activity.cityItems.get(activity.getPositionForSection(section)).getSortLetters());
			}
		}

		// 如果下一个section位置就是当前位置+1，就移动layout
		if (nextSecPosition == firstVisibleItem + 1) {
			View childView = view.getChildAt(0);
			if (childView != null) {
				int titleHeight = activity.titleLayout.getHeight();
				int bottom = childView.getBottom();
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.titleLayout.getLayoutParams();
				// 表示上滑，当bottom小于title高度时，开始移动
				if (bottom < titleHeight) {
					// Example: with a header 40 px tall and the top child's bottom at 25 px,
					// topMargin becomes -15, which shifts the header up by 15 px.
					float pushedDistance = bottom - titleHeight;
					layoutParams.topMargin = (int) pushedDistance;
					activity.titleLayout.setLayoutParams(layoutParams);
					// 表示下滑，当topMargin小于0，设置布局位置为0
				} else {
					// Once the boundary has passed, a shifted header snaps back to margin 0, and
					// the check avoids a layout request when it is already 0.
					if (layoutParams.topMargin != 0) {
						layoutParams.topMargin = 0;
						activity.titleLayout.setLayoutParams(layoutParams);
					}
				}
			}
		}

		activity.selectedIndex = firstVisibleItem;
	}
}
