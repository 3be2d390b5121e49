package com.normelor.colourmedia.ewifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * A hint header above a scrolling view. Pulling down while the view is at its top and releasing
 * far enough calls onRefresh; the header shows "loading" until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final int pullReady;
	private TextView headerHint;
	T refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	private float lastY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pullReady = (int) (60 * getResources().getDisplayMetrics().density);
		headerHint = new TextView(context);
		headerHint.setGravity(Gravity.CENTER);
		addView(headerHint, LayoutParams.MATCH_PARENT, 0);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view is scrolled to its top, so a downward drag pulls the header. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		headerHint.getLayoutParams().height = height;
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: height > pullReady ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		headerHint.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() > lastY && isReadyForPull();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(Math.max(0, (int) (ev.getY() - lastY) / 2));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (headerHint.getLayoutParams().height > pullReady) {
				refreshing = true;
				setHeaderHeight(pullReady);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				setHeaderHeight(0);
			}
			break;
		}
		return true;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
