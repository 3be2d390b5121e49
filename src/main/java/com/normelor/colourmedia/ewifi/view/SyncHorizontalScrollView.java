package com.normelor.colourmedia.ewifi.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Scrolling tab strip. The left and right arrows show whether more tabs lie beyond each edge
 * of the screen.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View navLayout;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private int windowWidth;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param navLayout the tab row inside this view, whose width is compared with the screen's
	 */
	public void bindNavViews(View navLayout, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.navLayout = navLayout;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (navLayout == null) {
			return;
		}
		leftArrow.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		rightArrow.setVisibility(navLayout.getWidth() - l > windowWidth ? View.VISIBLE : View.GONE);
	}
}
