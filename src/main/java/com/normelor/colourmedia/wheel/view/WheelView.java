package com.normelor.colourmedia.wheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.normelor.colourmedia.wheel.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot-machine wheel: three items of the adapter stacked, the current one in the middle.
 * scroll(items, time) rolls it forward by that many items (wrapping round when cyclic) and tells
 * the scrolling listeners when it starts and stops; the changing listeners hear every item passed.
 */
public class WheelView extends View implements Runnable {
	private static final int VISIBLE_ITEMS = 3;
	private static final int FRAME_DELAY = 16;

	private BaseWheelAdapter viewAdapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	/** How far the items have moved up from the rest place of the current item, in pixels. */
	private int scrollingOffset = 0;
	private int scrollItemHeight;
	private int lastScrollY;
	private boolean isScrolling = false;
	private final Scroller scroller;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
	private final List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
	}

	public void setViewAdapter(BaseWheelAdapter adapter) {
		viewAdapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		isCyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getCount() == 0) {
			return;
		}
		int count = viewAdapter.getCount();
		if (isCyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * Rolls the wheel forward by itemsToScroll items within time milliseconds.
	 */
	public void scroll(int itemsToScroll, int time) {
		handler.removeCallbacks(this);
		scroller.forceFinished(true);
		scrollItemHeight = getItemHeight();
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, itemsToScroll * scrollItemHeight - scrollingOffset, time);
		if (!isScrolling) {
			isScrolling = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
		handler.post(this);
	}

	/** One frame of the scroll animation. */
	@Override
	public void run() {
		boolean more = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		doScroll(y - lastScrollY);
		lastScrollY = y;
		if (more && !scroller.isFinished()) {
			handler.postDelayed(this, FRAME_DELAY);
		} else {
			isScrolling = false;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void doScroll(int delta) {
		scrollingOffset += delta;
		int items = scrollingOffset / scrollItemHeight;
		if (items != 0) {
			scrollingOffset -= items * scrollItemHeight;
			setCurrentItem(currentItem + items);
		}
		invalidate();
	}

	private int getItemHeight() {
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null || viewAdapter.getCount() == 0) {
			return;
		}
		int count = viewAdapter.getCount();
		int itemHeight = getItemHeight();
		int offset = isScrolling ? scrollingOffset * itemHeight / scrollItemHeight : scrollingOffset;
		for (int slot = 0; slot < itemViews.length; slot++) {
			// slot 0 is above the top edge and the last slot below the bottom edge
			int index = currentItem + slot - itemViews.length / 2;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			View item = viewAdapter.getView(index, itemViews[slot], null);
			itemViews[slot] = item;
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, (slot - 1) * itemHeight - offset);
			item.draw(canvas);
			canvas.restore();
		}
	}
}
