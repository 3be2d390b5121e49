package com.normelor.colourmedia.ewifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * ListView with a pull-down refresh header (the list's first header row) and a load-more footer.
 * Pulling the header down far enough and releasing calls onRefresh. Pulling up at the end of
 * the list, or a tap on the footer, calls onLoadMore; the footer then shows "loading" and loads
 * no more until stopLoadMore.
 */
public class XListView extends ListView {
	private final int pullReady;
	private TextView headerHint;
	private TextView footerHint;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;
	private boolean pullLoading;
	private float lastY;
	private float footerPull;
	private IXListViewListener listViewListener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullReady = (int) (60 * getResources().getDisplayMetrics().density);
		headerHint = addHintRow(true);
		footerHint = addHintRow(false);
		footerHint.setVisibility(View.GONE);
	}

	private TextView addHintRow(boolean header) {
		LinearLayout row = new LinearLayout(getContext());
		TextView hint = new TextView(getContext());
		hint.setGravity(Gravity.CENTER);
		row.addView(hint, LinearLayout.LayoutParams.MATCH_PARENT, header ? 0 : pullReady);
		if (header) {
			hint.setText(R.string.xlistview_header_hint_normal);
			addHeaderView(row, null, false);
		} else {
			hint.setText(R.string.xlistview_footer_hint_normal);
			hint.setOnClickListener(new FooterClickListener());
			addFooterView(row, null, false);
		}
		return hint;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		listViewListener = l;
	}

	public void stopLoadMore() {
		pullLoading = false;
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		if (!enablePullLoad || pullLoading) {
			return;
		}
		pullLoading = true;
		footerHint.setText(R.string.xlistview_header_hint_loading);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		headerHint.getLayoutParams().height = height;
		headerHint.setText(height > pullReady ? R.string.xlistview_header_hint_ready
				: R.string.xlistview_header_hint_normal);
		headerHint.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int headerHeight = headerHint.getLayoutParams().height;
			if (enablePullRefresh && getFirstVisiblePosition() == 0 && (deltaY > 0 || headerHeight > 0)) {
				setHeaderHeight(Math.max(0, headerHeight + (int) (deltaY / 2)));
			} else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == getCount() - 1) {
				footerPull = Math.max(0, footerPull - deltaY);
				footerHint.setText(footerPull > pullReady ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (headerHint.getLayoutParams().height > pullReady && listViewListener != null) {
				listViewListener.onRefresh();
			}
			setHeaderHeight(0);
			if (footerPull > pullReady) {
				startLoadMore();
			}
			footerPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	class FooterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startLoadMore();
		}
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
